/*
 * Entry screen that gates the app on a one-time privacy consent. onCreate starts crash reporting,
 * goes fullscreen, begins loading an interstitial ad, and stores the app's SharedPreferences in
 * the static AppUtils.preferences. If the "privacy_checked" flag is already true, it forwards to
 * MainActivity after splashDelay. Otherwise it shows the consent layout, where ticking the
 * checkbox swaps in the button that writes the flag and opens MainActivity.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.extras.InterstitialAdManager;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    private TextView policyText;
    private CheckBox privacyCheckBox;
    Button getStartedButton, getStartedCheckedButton;
    private LinearLayout buttonLayout, privacyLayout;
    /**
     * Delay in milliseconds before forwarding (2000 ms, two seconds), used only on the
     * already-accepted path.
     */
    private static int splashDelay = 2000;
    /**
     * Created with the main thread's looper when the activity is constructed, so the delayed
     * Runnable runs on the UI thread, where starting an activity is allowed.
     */
    private final Handler splashHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Ad loading starts on both paths, before the consent check.
        InterstitialAdManager.getInstance().loadAd(this);
        privacyCheckBox = (CheckBox) findViewById(R.id.cbPrivacy);
        getStartedButton = (Button) findViewById(R.id.btnGetStarted);
        getStartedCheckedButton = (Button) findViewById(R.id.btnGetStartedChecked);
        buttonLayout = (LinearLayout) findViewById(R.id.llButton);
        policyText = (TextView) findViewById(R.id.tvPolicy);
        privacyLayout = (LinearLayout) findViewById(R.id.llprivacy);

        // The preferences handle lives in a static field of AppUtils and is assigned before the
        // flag check below, which reads it.
        AppUtils.preferences = getSharedPreferences("com.id.allcall.location.trackernumbreid.preferences", MODE_PRIVATE);
        // A missing key defaults to false, so a first run always shows the consent screen.
        if (AppUtils.preferences.getBoolean("privacy_checked", false)) {
            // Privacy policy already accepted: go on to the main screen after a short delay
            privacyLayout.setVisibility(View.GONE);

            // Removed in onDestroy, so Back during the delay does not start MainActivity.
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(SplashActivity.this,MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }, splashDelay);
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
            privacyCheckBox.setVisibility(View.VISIBLE);
            getStartedButton.setVisibility(View.VISIBLE);
            // Start state matches an unticked box: only the plain button is visible. It has no
            // click handler here, so nothing happens until the box is ticked.
            getStartedCheckedButton.setVisibility(View.GONE);
            SpannableString str = new SpannableString("Privacy Policy");
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            policyText.setText(Html.fromHtml("By clicking Get Started button, you are agree to the <a href='https://privacy-policy.example/privacy-policy.html'>" + str + "</a>"));
            // LinkMovementMethod makes the anchor in the HTML text respond to taps; without it the
            // link is drawn but ignores them.
            policyText.setMovementMethod(LinkMovementMethod.getInstance());

            // The two Get Started buttons are swapped rather than one button being enabled or
            // disabled, and exactly one of them is visible at a time.
            privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        getStartedButton.setVisibility(View.GONE);
                        getStartedCheckedButton.setVisibility(View.VISIBLE);
                    } else {
                        getStartedButton.setVisibility(View.VISIBLE);
                        getStartedCheckedButton.setVisibility(View.GONE);
                    }
                }
            });

            getStartedCheckedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.preferences = getSharedPreferences("com.id.allcall.location.trackernumbreid.preferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = AppUtils.preferences.edit();
                    editor.putBoolean("privacy_checked", true);
                    // apply writes to disk asynchronously, but the in-memory value is updated at
                    // once, so later reads and the next launch see true and take the delayed path.
                    editor.apply();

                    Intent mainIntent = new Intent(SplashActivity.this,MainActivity.class);
                    startActivity(mainIntent);
                    // finish removes the splash from the back stack, so Back from MainActivity
                    // does not return to the consent screen.
                    finish();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        splashHandler.removeCallbacksAndMessages(null);
    }
}
