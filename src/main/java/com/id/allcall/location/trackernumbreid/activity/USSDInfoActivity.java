/*
 * Lists operators as icon-and-name rows. On a tap, it loads that operator's USSD codes from a
 * bundled JSON asset before opening USSDDetailActivity. onClick uses the tapped row's String tag
 * as a key into the asset's top-level object and turns each array element into a NameValue. It
 * starts the detail screen only when at least one code was read, and the asset is read and parsed
 * again on every tap.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.adapter.SimIconAdapter;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.model.NameValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USSDInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ArrayList<NameValue> ussdList;
    private ImageView refreshButton, backButton;
    private RecyclerView recyclerView;
    /**
     * Parallel to simIcons: index i of each array describes the same row, so both arrays must keep
     * the same length (eight here) and the same order.
     */
    private String[] simNames = {"Airtel", "Idea", "Vodafone", "Aircel", "Telenor", "Tata Docomo", "BSNL", "Reliance"};
    private int[] simIcons = {R.drawable.ic_airtel, R.drawable.ic_idea, R.drawable.ic_vodafone, R.drawable.ic_aircel, R.drawable.ic_uninor, R.drawable.ic_docomo, R.drawable.ic_bsnl, R.drawable.ic_reliance};
    private SimIconAdapter simAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussdinfo);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("USSD Codes");

        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        AppUtils.showInterstitialAd(this);

        recyclerView = (RecyclerView) findViewById(R.id.rvSimBankInfo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        simAdapter = new SimIconAdapter(USSDInfoActivity.this, simNames, simIcons, USSDInfoActivity.this);
        recyclerView.setAdapter(simAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.cvItem:
                // The tag is looked up as a top-level key of the JSON asset, so its spelling and
                // case must match a key there exactly.
                String simName = (String) view.getTag();
                try {
                    // Reset before parsing, so a failed lookup leaves an empty list rather than
                    // the previous operator's codes, and navigation below is skipped.
                    ussdList = new ArrayList<>();

                    // The progress indicator is shown and dismissed on the UI thread within this
                    // same call, with parsing in between.
                    AppUtils.showProgress(this , "Get USSD Codes, please wait...");
                    JSONObject jsonObject = new JSONObject(readUssdJson());
                    // getJSONArray throws JSONException when the key is absent or its value is not
                    // an array. The catch then dismisses the progress, and the empty list skips
                    // navigation.
                    JSONArray jsonArray = jsonObject.getJSONArray(simName);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ussdJO = jsonArray.getJSONObject(i);
                        NameValue ussdData = new NameValue();
                        // Each element needs "name" and "code" strings. A missing one throws and
                        // ends the loop, keeping the codes parsed before it and dropping the rest,
                        // so a partial list can still be opened.
                        ussdData.name = ussdJO.getString("name");
                        ussdData.value = ussdJO.getString("code");
                        ussdList.add(ussdData);
                    }
                    AppUtils.dismissProgress();

                } catch (JSONException e) {
                    AppUtils.dismissProgress();
                    e.printStackTrace();
                }
                // Navigation needs at least one parsed code, so an operator with an empty array
                // opens nothing.
                if (ussdList!=null && ussdList.size()>0) {
                    Intent ussdIntent = new Intent(USSDInfoActivity.this, USSDDetailActivity.class);
                    ussdIntent.putExtra("simName", simName);
                    // The ArrayList goes into the intent as Serializable, and both keys must match
                    // what USSDDetailActivity reads.
                    ussdIntent.putExtra("arrUSSD", ussdList);
                    startActivity(ussdIntent);
                }
                break;
        }
    }

    /**
     * Reads the whole asset into one UTF-8 string, sizing the buffer from available(). On
     * IOException it prints the stack trace and returns null.
     */
    private String readUssdJson() {
        String json = null;
        try {
            InputStream is = getResources().getAssets().open("all_ussd_codes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
