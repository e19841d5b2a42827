package com.id.allcall.location.trackernumbreid.activity;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.extras.StdCodeDatabase;

import java.util.ArrayList;

/**
 * Looks up the rows of assets/STDCode.db for the mode in the "flag" extra: "number" (operator and
 * circle / mobile series), "std" (city / STD code) or "isd" (country / ISD code). A name picked
 * from the list gives its code, a code picked from the list gives its name.
 */
public class STD_ISDActivity extends AppCompatActivity implements View.OnClickListener {

    // Read by StdIsdNameAdapter and StdIsdCodeAdapter for every row.
    Typeface typeface;
    // Names and codes of the mode, in the same order; the click listeners set the indexes into them.
    ArrayList<String> itemNames = new ArrayList<String>();
    ArrayList<String> itemCodes = new ArrayList<String>();
    /**
     * -1 means nothing has been picked from that list yet, so onClick never indexes the lists with
     * it.
     */
    int nameIndex = -1;
    int codeIndex = -1;

    private String flag;
    private StdCodeDatabase stdCodeDatabase;

    private Toolbar toolbar;
    private TextView titleText, resultText;
    private ImageView refreshIcon, backIcon;
    private AdView adView;
    private AutoCompleteTextView nameField, codeField;
    private Button searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_isd);

        // The caller must put this extra, because a null flag fails at the first equals below. Any
        // value other than "number" or "std" gets the ISD texts, but the query still filters rows
        // by the raw value.
        flag = getIntent().getStringExtra("flag");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tvTitle);

        refreshIcon = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshIcon.setVisibility(View.INVISIBLE);

        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppUtils.loadBannerAd(adView);

        nameField = (AutoCompleteTextView) findViewById(R.id.actvName);
        codeField = (AutoCompleteTextView) findViewById(R.id.actvCode);
        searchButton = (Button) findViewById(R.id.btnSearch);
        resultText = (TextView) findViewById(R.id.tvResult);

        if (flag.equals("number")) {
            titleText.setText("Mobile Number Locator");
            nameField.setHint("Type operator or circle");
            codeField.setHint("Type first 4 digits of mobile number");
        } else if (flag.equals("std")) {
            titleText.setText("STD Codes");
            nameField.setHint("Type city name");
            codeField.setHint("Type STD code");
        } else {
            titleText.setText("ISD Codes");
            nameField.setHint("Type country name");
            codeField.setHint("Type ISD code");
        }

        // Loaded before either adapter draws a row, because the row views read this field.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_light.otf");

        // The constructor copies assets/STDCode.db into the databases folder on first run.
        stdCodeDatabase = new StdCodeDatabase(this);
        stdCodeDatabase.database = stdCodeDatabase.getReadableDatabase();

        // The mode is bound as a parameter. Both lists are filled from the same rows in name
        // order, so one index gives a name and its code. If no rows match, both lists stay empty
        // and Search always shows the message.
        Cursor cursor = stdCodeDatabase.database.rawQuery(
                "SELECT name, code FROM codes WHERE mode = ? ORDER BY name", new String[]{flag});
        while (cursor.moveToNext()) {
            itemNames.add(cursor.getString(0));
            itemCodes.add(cursor.getString(1));
        }
        // Only the cursor is closed here; the database stays open in stdCodeDatabase.database.
        cursor.close();

        // Each adapter gets its list in query order, which the click listeners rely on when they
        // set the indexes.
        nameField.setAdapter(new StdIsdNameAdapter(this, this, itemNames));
        nameField.setOnItemClickListener(new StdIsdNameClickListener(this));

        codeField.setAdapter(new StdIsdCodeAdapter(this, this, itemCodes));
        codeField.setOnItemClickListener(new StdIsdCodeClickListener(this));

        searchButton.setOnClickListener(this);
    }

    // Called by StdIsdNameClickListener before it sets nameIndex: only one field is filled at a time.
    void onNameItemClicked() {
        codeField.setText("");
    }

    // Called by StdIsdCodeClickListener before it sets codeIndex.
    void onCodeItemClicked() {
        nameField.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSearch:
                String name = nameField.getText().toString();
                String code = codeField.getText().toString();
                // A field counts only if its text is still the entry picked from its list; typed
                // text that was never picked gives the message.
                if (nameIndex != -1 && itemNames.get(nameIndex).equalsIgnoreCase(name)) {
                    resultText.setText(itemNames.get(nameIndex) + " : " + itemCodes.get(nameIndex));
                } else if (codeIndex != -1 && itemCodes.get(codeIndex).equalsIgnoreCase(code)) {
                    resultText.setText(itemNames.get(codeIndex) + " : " + itemCodes.get(codeIndex));
                } else {
                    // Clears an earlier answer so the message never appears beside a stale result.
                    resultText.setText("");
                    AppUtils.showMessage(this, "Please select a name or a code from the list...!");
                }
                break;
        }
    }
}
