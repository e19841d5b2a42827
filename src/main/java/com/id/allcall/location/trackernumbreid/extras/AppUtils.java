/*
 * Gathers static helpers: a connectivity check, banner and interstitial ad display, one progress
 * dialog, a Snackbar or Toast message, and dialNumber, which cuts a code out of free text and
 * opens the phone dialer with it. showProgress and dismissProgress work through the shared
 * progressDialog field. The parsing state lives in static fields, so values from one dialNumber
 * call remain until a later call overwrites them.
 */
package com.id.allcall.location.trackernumbreid.extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AppUtils {

    private static String dialCode;
    private static String baseCode;
    private static String digitsPart;
    private static String[] andParts;
    private static String[] hyphenParts;
    public static String city;
    public static String state;
    public static String country;

    public static SharedPreferences preferences;
    public static Double latitude;
    public static Double longitude;
    public static ProgressDialog progressDialog;

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when it
     * is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The view keeps its current visibility until the listener fires: it is hidden on a failed
     * load and shown once an ad arrives.
     */
    public static void loadBannerAd(final AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces the shared dialog; the user cannot cancel it, so it stays up until dismissProgress
     * runs, and that reaches only the most recently shown one, so dismiss before showing another.
     */
    public static void showProgress(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Builds dialCode from number and opens the dialer with "tel:" plus it; ACTION_DIAL only fills
     * the dialer and places no call. Null or empty input shows a message instead. Anything after
     * the first # is ignored: "*1#*2#" dials "*1%23".
     */
    public static void dialNumber(Activity activity, String number) {

        if (number != null && !number.equals("")) {
            String[] parts = number.split("#");

            // A code with #: the # is sent as %23 because a raw # in a tel: URI would start a
            // fragment.
            if (number.contains("#")) {

                // A single star at the very start, e.g. "*121#" gives "*121%23".
                if (parts[0].lastIndexOf("*") == 0) {
                    baseCode = parts[0];
                    dialCode = baseCode + Uri.encode("#");

                } else {

                    if (parts[0].lastIndexOf("*") == 0) {
                        // dialCode is left unchanged
                    } else {
                        // Example "*123*45#": baseCode "*123*", digitsPart "45", dialCode
                        // "*123*45%23". With no star lastIndexOf is -1, so baseCode is "" and
                        // "123#" gives "123%23".
                        baseCode = parts[0].substring(0, parts[0].lastIndexOf("*") + 1);
                        digitsPart = parts[0].substring(parts[0].lastIndexOf("*") + 1, parts[0].length());
                        if (TextUtils.isDigitsOnly(digitsPart)) {
                            dialCode = baseCode + digitsPart + Uri.encode("#");
                        } else {
                            // A tail that is not all digits is dropped: "*123*ab#" gives
                            // "*123*%23".
                            dialCode = baseCode + Uri.encode("#");
                        }
                    }
                }
            } else {

                // Without #, the text is searched for "and", "AND", "or", "OR" in that order as
                // plain substrings, so a word like "for" also matches "or". Without a hyphen the
                // part before the first spaced keyword is dialed, e.g. "*111 or *222" dials
                // "*111".
                if (parts[0].contains("and")) {
                    andParts = parts[0].split(" and ");
                    if (!parts[0].contains("-")) {
                        dialCode = andParts[0];
                    } else {
                        // Keeps empty parts, so a hyphen always gives at least two. Joins the
                        // first three hyphen parts, or the two there are.
                        hyphenParts = parts[0].split("-", -1);
                        // The split runs on the whole text, not on andParts, so "12-34 and 56"
                        // gives "1234 and 56".
                        dialCode = hyphenParts[0] + hyphenParts[1] + (hyphenParts.length > 2 ? hyphenParts[2] : "");
                    }

                } else if (parts[0].contains("AND")) {
                    andParts = parts[0].split(" AND ");
                    if (!parts[0].contains("-")) {
                        dialCode = andParts[0];
                    } else {
                        hyphenParts = parts[0].split("-", -1);
                        dialCode = hyphenParts[0] + hyphenParts[1] + (hyphenParts.length > 2 ? hyphenParts[2] : "");
                    }

                } else if (parts[0].contains("or")) {
                    andParts = parts[0].split(" or ");
                    if (!parts[0].contains("-")) {
                        dialCode = andParts[0];
                    } else {
                        hyphenParts = parts[0].split("-", -1);
                        dialCode = hyphenParts[0] + hyphenParts[1] + (hyphenParts.length > 2 ? hyphenParts[2] : "");
                    }

                } else if (parts[0].contains("OR")) {
                    andParts = parts[0].split(" OR ");
                    if (!parts[0].contains("-")) {
                        dialCode = andParts[0];
                    } else {
                        hyphenParts = parts[0].split("-", -1);
                        dialCode = hyphenParts[0] + hyphenParts[1] + (hyphenParts.length > 2 ? hyphenParts[2] : "");
                    }

                } else {
                    // No keyword and no #: the whole text is dialed unchanged.
                    dialCode = parts[0];
                }

            }

            Uri uri = Uri.parse("tel:" + dialCode);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);

        } else {
            showMessage(activity, "Please check, code is not getting...!");
        }
    }

    /**
     * Shows the shared ad only once it has finished loading; if no ad exists yet, this call starts
     * loading one and shows nothing, so the first call never displays an ad.
     */
    public static void showInterstitialAd(Activity activity) {

        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        InterstitialAd ad = manager.interstitialAd;
        if (ad != null) {
            if (ad.isLoaded()) {
                ad.show();
            }
        } else {
            manager.loadAd(activity);
        }
    }

    /**
     * Does nothing when no dialog was shown or it is already closed.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * A Snackbar needs a parent view, so the activity's content view is used, with a Toast when it
     * is missing.
     */
    public static void showMessage(Activity activity, String message) {

        View contentView = activity.findViewById(android.R.id.content);

        if (contentView != null) {
            Snackbar.make(contentView, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
