/*
 * Menu screen for number lookups: each of the three cards opens STD_ISDActivity with a "flag"
 * extra of "number", "std" or "isd" to select its mode. The toolbar's back icon finishes the
 * screen, and a banner ad is loaded when the screen is created.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;

public class NumberTrackerActivity extends AppCompatActivity implements View.OnClickListener {
    private CardView mobileLocatorCard, stdCodesCard, isdCodesCard;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView refreshIcon,backIcon;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_tracker);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleText.setText("Number Locator");

        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // INVISIBLE hides the icon but keeps its space in the toolbar layout; no click listener is
        // attached to it here.
        refreshIcon.setVisibility(View.INVISIBLE);

        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        // The back icon needs the listener so that onClick can finish this screen through its
        // ivBack case.
        backIcon.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        mobileLocatorCard = (CardView) findViewById(R.id.cvMobileLocator);
        stdCodesCard = (CardView) findViewById(R.id.cvSTDCodes);
        isdCodesCard = (CardView) findViewById(R.id.cvISDCodes);

        // The activity itself listens to all three cards and the back icon, and onClick tells them
        // apart by view id.
        mobileLocatorCard.setOnClickListener(this);
        stdCodesCard.setOnClickListener(this);
        isdCodesCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.cvMobileLocator:
                Intent mobileIntent = new Intent(NumberTrackerActivity.this, STD_ISDActivity.class);
                // The three card cases differ only in this flag value; the same target activity
                // serves each of them.
                mobileIntent.putExtra("flag","number");
                startActivity(mobileIntent);
                break;
            case R.id.cvSTDCodes:
                Intent stdCodesIntent = new Intent(NumberTrackerActivity.this, STD_ISDActivity.class);
                stdCodesIntent.putExtra("flag","std");
                startActivity(stdCodesIntent);
                break;
            case R.id.cvISDCodes:
                Intent isdCodesIntent = new Intent(NumberTrackerActivity.this, STD_ISDActivity.class);
                isdCodesIntent.putExtra("flag","isd");
                startActivity(isdCodesIntent);
                break;
        }
    }
}
