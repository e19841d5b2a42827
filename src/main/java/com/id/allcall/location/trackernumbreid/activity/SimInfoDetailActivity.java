/*
 * Displays the codes of one SimBankInfo passed in by intent and dials the one chosen. onCreate
 * reads the "simData" extra, fills six value TextViews from it, and registers this activity as
 * listener for the toolbar back icon and six call icons. onClick maps each call icon to its
 * TextView and dials that view's current text through AppUtils.dialNumber. If the text holds only
 * letters and spaces, it shows a short message instead.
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
import com.id.allcall.location.trackernumbreid.model.SimBankInfo;

public class SimInfoDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton, backButton, rechargeButton,
            balanceButton, netBalanceButton, messageBalanceButton, careButton, getNumberButton;
    private TextView rechargeValView, mainBalanceValView, messageBalanceValView,
            netBalanceValView, customerCareValView, yourNumberValView;
    /**
     * Set once in onCreate and read at once for the toolbar title, so it must be non-null from
     * that point on.
     */
    private SimBankInfo selectedSim;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info_detail);

        // The extra is read back as Serializable, so the sender must store a SimBankInfo under the
        // same "simData" key, as SimInfoActivity does. A missing extra leaves this null, and the
        // name access below then throws.
        selectedSim = (SimBankInfo) getIntent().getSerializableExtra("simData");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText(selectedSim.name+" Codes");

        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        rechargeValView = (TextView) findViewById(R.id.tvRechargeVal);
        mainBalanceValView = (TextView) findViewById(R.id.tvMainBalVal);
        messageBalanceValView = (TextView) findViewById(R.id.tvMessageBalVal);
        netBalanceValView = (TextView) findViewById(R.id.tvNetBalVal);
        yourNumberValView = (TextView) findViewById(R.id.tvYourNumberVal);
        customerCareValView = (TextView) findViewById(R.id.tvCustomerCareVal);

        rechargeButton = (ImageView) findViewById(R.id.ivCallReCharge);
        balanceButton = (ImageView) findViewById(R.id.ivCallBalance);
        netBalanceButton = (ImageView) findViewById(R.id.ivCallNetBal);
        messageBalanceButton = (ImageView) findViewById(R.id.ivCallMessageBal);
        getNumberButton = (ImageView) findViewById(R.id.ivCallGetNumber);
        careButton = (ImageView) findViewById(R.id.ivCallCare);

        // Values are copied into the TextViews here, and onClick later reads the views rather than
        // selectedSim, so the text shown is exactly what gets dialled.
        rechargeValView.setText(selectedSim.recharge);
        mainBalanceValView.setText(selectedSim.mainBalance);
        messageBalanceValView.setText(selectedSim.messageBalance);
        netBalanceValView.setText(selectedSim.netBalance);
        yourNumberValView.setText(selectedSim.yourNumber);
        customerCareValView.setText(selectedSim.customerCare);

        // All six call icons share one listener, and onClick tells them apart by view id.
        balanceButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        netBalanceButton.setOnClickListener(this);
        messageBalanceButton.setOnClickListener(this);
        getNumberButton.setOnClickListener(this);
        careButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Codes made only of letters (e.g. "Use MyJio App") cannot be dialled
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCallBalance:
                // Example: "*123#" contains digits and symbols, so it fails the pattern and is
                // dialled. A value of only letters and spaces matches, so the message is shown.
                // Because of the star, an empty value also matches and shows the message.
                if (!mainBalanceValView.getText().toString().matches("^[a-zA-Z ]*$")) {
                    AppUtils.dialNumber(this ,mainBalanceValView.getText().toString() );
                } else {
                    AppUtils.showMessage(this,"Not Valid...!");
                }
                break;
            case R.id.ivCallCare:
                // Each remaining case repeats the balance check against its own TextView. Adding a
                // new call icon needs both a listener registration in onCreate and a matching case
                // here.
                if (!customerCareValView.getText().toString().matches("^[a-zA-Z ]*$")) {
                    AppUtils.dialNumber(this , customerCareValView.getText().toString());
                } else {
                    AppUtils.showMessage(this,"Not Valid...!");
                }
                break;
            case R.id.ivCallGetNumber:
                if (!yourNumberValView.getText().toString().matches("^[a-zA-Z ]*$")) {
                    AppUtils.dialNumber(this , yourNumberValView.getText().toString());
                } else {
                    AppUtils.showMessage(this,"Not Valid...!");
                }
                break;
            case R.id.ivCallMessageBal:
                if (!messageBalanceValView.getText().toString().matches("^[a-zA-Z ]*$")) {
                    AppUtils.dialNumber(this ,messageBalanceValView.getText().toString());
                } else {
                    AppUtils.showMessage(this,"Not Valid...!");
                }
                break;
            case R.id.ivCallNetBal:
                if (!netBalanceValView.getText().toString().matches("^[a-zA-Z ]*$")) {
                    AppUtils.dialNumber(this ,netBalanceValView.getText().toString());
                } else {
                    AppUtils.showMessage(this,"Not Valid...!");
                }
                break;
            case R.id.ivCallReCharge:
                if (!rechargeValView.getText().toString().matches("^[a-zA-Z ]*$")) {
                    AppUtils.dialNumber(this ,rechargeValView.getText().toString());
                } else {
                    AppUtils.showMessage(this,"Not Valid...!");
                }
                break;
        }
    }
}
