/*
 * Keeps one lazily created manager whose interstitialAd field holds the current ad. loadAd creates
 * and loads it, and after each close the ad reloads itself so a new one is ready for the next
 * show.
 */
package com.id.allcall.location.trackernumbreid.extras;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.id.allcall.location.trackernumbreid.R;

public final class InterstitialAdManager {

    private static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance(){
        if (instance==null){
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Context context){
        // Each call replaces the field; the ad unit id comes from the interstitial_ad_id string
        // resource.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        //Load the next ad
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

}
