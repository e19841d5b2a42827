/*
 * Shows the last stored position and place names held in static AppUtils fields, and lets the user
 * ask for a new fix. onCreate wires the toolbar icons, loads the ads, finds the five value views
 * and fills them once through showLocationDetails. The refresh icon passes the lookup to
 * MainActivity.requestLocation, which writes those shared AppUtils fields. It then redraws the
 * views from whatever the fields hold at that moment.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;

public class LocationInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleText, latitudeText, longitudeText, cityText, stateText, countryText;
    private ImageView refreshIcon, backIcon;
    private MainActivity mainActivity;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleText.setText("Location Details");

        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshIcon.setVisibility(View.VISIBLE);
        refreshIcon.setOnClickListener(this);

        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        AppUtils.showInterstitialAd(this);

        mainActivity = new MainActivity();

        latitudeText = (TextView) findViewById(R.id.tvLatitudeVal);
        longitudeText = (TextView) findViewById(R.id.tvLongitudeVal);
        cityText = (TextView) findViewById(R.id.tvCityVal);
        stateText = (TextView) findViewById(R.id.tvStateVal);
        countryText = (TextView) findViewById(R.id.tvCountryVal);

        showLocationDetails();
    }

    private void showLocationDetails(){
        // Concatenating with an empty string turns each value into text, so a null reference field
        // shows as the word "null" instead of throwing.
        latitudeText.setText(""+AppUtils.latitude);
        longitudeText.setText(""+AppUtils.longitude);
        cityText.setText(""+AppUtils.city);
        stateText.setText(""+AppUtils.state);
        countryText.setText(""+AppUtils.country);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRefresh:
                // One full turn around the icon's own centre (0.5 of its width and height) every
                // 1000 ms, repeating until cleared; with the 2000 ms delay below, the icon spins
                // about twice.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                refreshIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                refreshIcon.startAnimation(rotate);
                // The empty flag keeps requestLocation from calling bindViews. If no fix is ready,
                // it only schedules a retry, so the redraw on the next line can still show the
                // previous values.
                mainActivity.requestLocation(LocationInfoActivity.this, "");
                showLocationDetails();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshIcon.clearAnimation();
                    }
                }, 2000);
                break;
        }
    }

}
