/*
 * Lists the USSD codes of one operator passed in by USSDInfoActivity and dials one on tap.
 * onCreate reads the "simName" and "arrUSSD" extras, titles the toolbar, and hands the list to
 * UssdAdapter with this activity as click listener. onClick finishes on the back icon, or passes a
 * call icon's String tag to AppUtils.dialNumber.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.adapter.UssdAdapter;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.model.NameValue;

import java.util.ArrayList;

public class USSDDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton, backButton;
    private RecyclerView recyclerView;
    private UssdAdapter ussdAdapter;
    private ArrayList<NameValue> ussdList;
    private String simName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussddetail);

        simName = getIntent().getStringExtra("simName");
        // Unchecked cast: the extra must be the ArrayList of NameValue that USSDInfoActivity puts
        // under "arrUSSD".
        ussdList = (ArrayList<NameValue>) getIntent().getSerializableExtra("arrUSSD");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText(simName+" USSD Codes");

        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rvUssdDetail);
        // The default LinearLayoutManager lays rows out vertically, one per code.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        ussdAdapter = new UssdAdapter(USSDDetailActivity.this,ussdList,USSDDetailActivity.this);
        recyclerView.setAdapter(ussdAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCall:
                // The call icon's tag must hold the code as a String; any other type makes this
                // cast throw ClassCastException.
                String phoneNumber = (String) view.getTag();
                AppUtils.dialNumber(this , phoneNumber);
                break;
        }
    }
}
