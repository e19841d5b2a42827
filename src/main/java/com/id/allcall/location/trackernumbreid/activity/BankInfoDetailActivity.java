/*
 * Shows one bank's two contact numbers and dials either one on tap. onCreate takes the BankModel
 * that BankInfoActivity put in the "bankData" extra, fills the title and both number fields from
 * it, and registers this activity as the listener for the back icon and both call icons. onClick
 * then finishes the screen or dials the text that is currently shown.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.model.BankModel;

public class BankInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private BankModel bank;
    private Toolbar toolbar;
    private TextView titleView, balanceNumberView, careNumberView;
    private ImageView refreshView, backIcon, balanceIcon, careIcon;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCallBal:
                // Dials the text shown in the view rather than bank.balanceNumber, so what the
                // user sees is exactly what gets dialed.
                AppUtils.dialNumber(BankInfoDetailActivity.this, balanceNumberView.getText().toString());
                break;
            case R.id.ivCallCare:
                // Last case, so the missing break has no effect.
                AppUtils.dialNumber(BankInfoDetailActivity.this, careNumberView.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info_detail);
        // The activity must be started with a "bankData" extra. Without it bank is null and the
        // next use of bank.name fails.
        bank = (BankModel) getIntent().getSerializableExtra("bankData");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText(bank.name);
        refreshView = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshView.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        balanceIcon = (ImageView) findViewById(R.id.ivCallBal);
        careIcon = (ImageView) findViewById(R.id.ivCallCare);
        balanceNumberView = (TextView) findViewById(R.id.tvCheckBalVal);
        careNumberView = (TextView) findViewById(R.id.tvCallCustomerVal);
        balanceNumberView.setText(bank.balanceNumber);
        careNumberView.setText(bank.careNumber);
        balanceIcon.setOnClickListener(this);
        careIcon.setOnClickListener(this);
    }
}
