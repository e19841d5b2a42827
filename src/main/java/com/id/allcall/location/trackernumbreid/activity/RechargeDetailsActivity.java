/*
 * Lets the user pick a SIM operator and then a state from two spinners, and opens
 * RechargePlansActivity with both choices. onCreate sets up the toolbar, banner ad and a custom
 * font, fills the SIM spinner from a string array and registers the listeners. Picking a SIM
 * rebuilds the state spinner through loadStates with the state list that fits that operator. The
 * two selection listeners keep simName and stateName current, and the Get Plans button passes them
 * on only when a network is available.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;

public class RechargeDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private String[] states;
    private String[] simNames;
    /**
     * Latest spinner choices; they are set only by the two selection listeners in onCreate and are
     * sent unchanged as intent extras.
     */
    String simName;
    String stateName;
    /**
     * Shared by both spinner adapters and read every time a row is drawn, so it has to be loaded
     * before either spinner renders.
     */
    Typeface typeface;
    private ArrayAdapter<String> simAdapter;
    private ArrayAdapter<String> stateAdapter;

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton;
    private ImageView backButton;
    private View contentView;

    private AdView adView;

    private Spinner simSpinner, stateSpinner;
    private Button getPlansButton;

    /**
     * Builds a new adapter over the given names and swaps it into the state spinner, so the old
     * state list and its selection are dropped whenever the SIM choice changes. stateName is
     * updated only when the state spinner next reports a selection.
     */
    public final void loadStates(String[] states) {
        this.states = states;

        stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, states) {

            // The dropdown row is itself the TextView, so it is cast directly and restyled.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                textView.setTypeface(typeface);
                return textView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner view is looked up through text1 because the row comes from a
                // platform layout rather than being a bare TextView.
                View itemView = super.getView(position, convertView, parent);
                TextView textView = itemView.findViewById(android.R.id.text1);
                textView.setTypeface(typeface);
                return itemView;
            }
        };
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnGetPlans: {
                // The plans screen is opened only with a network. The extra keys must match the
                // ones RechargePlansActivity reads back with getStringExtra.
                if (AppUtils.isNetworkAvailable(this)) {
                    Intent rechargePlan = new Intent(this, RechargePlansActivity.class);
                    rechargePlan.putExtra("simName", simName);
                    rechargePlan.putExtra("stateName", stateName);
                    startActivity(rechargePlan);
                } else {
                    contentView = findViewById(R.id.content);
                    AppUtils.showMessage(this, "It seems to be a network issue, please check connection and try again.");
                }
                break;
            }

            case R.id.ivBack: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("Recharge Details");
        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        simSpinner = (Spinner) findViewById(R.id.spnSimNames);
        stateSpinner = (Spinner) findViewById(R.id.spnStateNames);
        getPlansButton = (Button) findViewById(R.id.btnGetPlans);

        // Created before the adapters are attached, so even their first rendered rows use the
        // custom font.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_light.otf");

        simNames = getResources().getStringArray(R.array.simNames);
        simAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, simNames) {

            // Same font handling as the state adapter in loadStates, applied to both the dropdown
            // rows and the closed view.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                textView.setTypeface(typeface);
                return textView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView textView = itemView.findViewById(android.R.id.text1);
                textView.setTypeface(typeface);
                return itemView;
            }
        };

        simAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simSpinner.setAdapter(simAdapter);

        simSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                simName = (String) parent.getItemAtPosition(position);
                // One operator, matched without regard to case, has its own state array; every
                // other SIM name uses the common state list.
                if (simName.equalsIgnoreCase("MTNL")) {
                    loadStates(getResources().getStringArray(R.array.MTNLstateNames));
                } else {
                    loadStates(getResources().getStringArray(R.array.stateNames));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps stateName in step with the state spinner after every rebuild done by
                // loadStates.
                stateName = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        getPlansButton.setOnClickListener(this);
    }
}
