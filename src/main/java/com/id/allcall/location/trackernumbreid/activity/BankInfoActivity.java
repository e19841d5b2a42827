/*
 * Shows a fixed grid of banks and opens a detail screen for the one tapped. onCreate sets up the
 * toolbar, builds the bank list in memory and hands it to a SimBankAdapter, passing this activity
 * as the click listener. The adapter stores each BankModel as the tag of its card, so onClick
 * reads the chosen bank straight from the tapped view. It then sends that bank to
 * BankInfoDetailActivity under the "bankData" key. The list is rebuilt on every onCreate and is
 * not saved or loaded anywhere.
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
import com.id.allcall.location.trackernumbreid.adapter.SimBankAdapter;
import com.id.allcall.location.trackernumbreid.extras.AppUtils;
import com.id.allcall.location.trackernumbreid.model.BankModel;

import java.util.ArrayList;

/**
 * Acts as the click listener for both the toolbar back icon and every bank card, so one onClick
 * handles both by switching on the view id.
 */
public class BankInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private RecyclerView bankList;
    /**
     * The toolbar layout has a refresh icon and a back icon; this screen hides the first and shows
     * the second.
     */
    private ImageView refreshView, backIcon;
    private SimBankAdapter adapter;
    /**
     * Holds the banks in display order; the adapter reads from this same list, so changing it
     * later needs an adapter notify call.
     */
    private ArrayList<BankModel> banks;


    @Override
    public void onClick(View view) {
        // Cards from SimBankAdapter all share the id cvItem, so any bank card lands in the second
        // case, whichever position it is at.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.cvItem: {
                // The tag is set by SimBankAdapter in its bank mode, so the cast holds only while
                // this adapter is built with the BankModel constructor.
                BankModel bankDetail = (BankModel) view.getTag();
                Intent i = new Intent(BankInfoActivity.this, BankInfoDetailActivity.class);
                // BankInfoDetailActivity reads this key back with getSerializableExtra, so the key
                // string and the model type must match on both sides.
                i.putExtra("bankData", bankDetail);
                // The block has no break, but it is the last case, so nothing falls through.
                startActivity(i);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_bank_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("Bank Details");
        refreshView = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // Uses INVISIBLE rather than GONE, so the icon keeps its space and the toolbar title stays
        // where it is on other screens.
        refreshView.setVisibility(View.INVISIBLE);
        backIcon = (ImageView) toolbar.findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        // Without this listener the back icon would show but do nothing, because the cvItem case
        // is reached only through the adapter's listener.
        backIcon.setOnClickListener(this);
        // Called before the list is built, so whatever AppUtils does here starts while the grid is
        // still empty.
        AppUtils.showInterstitialAd(BankInfoActivity.this);


        bankList = (RecyclerView) findViewById(R.id.rvSimBankInfo);
        // Three cards per row: the 44 entries below fill 14 full rows plus a last row of 2, so 15
        // rows in all.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        bankList.setLayoutManager(gridLayoutManager);

        // Each entry takes a logo drawable, a display name and two phone-number strings, which the
        // detail screen shows as its balance and care numbers. Some entries repeat the same number
        // in both slots. Order here is the order on screen.
        banks = new ArrayList<>();
        banks.add(new BankModel(R.drawable.state_bank_of_india, "State Bank of India", "09223766666", "18004253800"));
        banks.add(new BankModel(R.drawable.bank_of_baroda, "Bank of Baroda", "8468001111", "18001024455"));
        banks.add(new BankModel(R.drawable.idbi_bank, "IDBI Bank", "18008431122", "18002001947"));
        banks.add(new BankModel(R.drawable.central_bank_of_india, "Central Bank of India", "09222250000", "18002001911"));
        banks.add(new BankModel(R.drawable.hdfc_bank, "HDFC Bank", "18002703333", "18004254332"));
        banks.add(new BankModel(R.drawable.citi_bank, "Citi Bank", "18004252484", "1800226747"));
        banks.add(new BankModel(R.drawable.axis_bank, "Axis Bank", "18004195959", "18002095577"));
        banks.add(new BankModel(R.drawable.kotak_bank, "Kotak Mahindra Bank", "18002740110", "18602662666"));
        banks.add(new BankModel(R.drawable.yes_bank, "Yes Bank", "09840909000", "18002000"));
        banks.add(new BankModel(R.drawable.punjab_national_bank, "Punjab National Bank", "18001802222", "18001802222"));
        banks.add(new BankModel(R.drawable.dena_bank, "Dena Bank", "09289356677", "18002336427"));
        banks.add(new BankModel(R.drawable.canara_bank, "Canara Bank", "09015483483", "18004250018"));
        banks.add(new BankModel(R.drawable.bank_of_india, "Bank of India", "09015135135", "1800220229"));
        banks.add(new BankModel(R.drawable.corporation_bank, "Corporation Bank", "09268892688", "18004253555"));
        banks.add(new BankModel(R.drawable.union_bank_of_india, "Union Bank of India", "09223008586", "1800222244"));
        banks.add(new BankModel(R.drawable.uco_bank, "UCO Bank", "09278792787", "18001030123"));
        banks.add(new BankModel(R.drawable.vijaya_bank, "Vijaya Bank", "18002665555", "18004255885"));
        banks.add(new BankModel(R.drawable.south_indian_bank, "South Indian Bank", "09223008488", "18008431800"));
        banks.add(new BankModel(R.drawable.american_express, "American Express", "1800446630", "1800446630"));
        banks.add(new BankModel(R.drawable.hsbc_bank, "HSBC Bank", "18001034722", "18001034722"));
        banks.add(new BankModel(R.drawable.federal_bank, "Federal Bank", "8431900900", "18004251199"));
        banks.add(new BankModel(R.drawable.indian_overseas_bank, "Indian Overseas Bank", "18004254445", "18004254445"));
        banks.add(new BankModel(R.drawable.ing_bank, "ING Vysya Bank", "18004259900", "18004209900"));
        banks.add(new BankModel(R.drawable.karur_vysya_bank, "Karur Vysya Bank", "09266292666", "18602001916"));
        banks.add(new BankModel(R.drawable.abn_amro, "ABN AMRO", "1800112224", "1800112224"));
        banks.add(new BankModel(R.drawable.allhabad_bank, "Allahabad Bank", "09224150150", "1800226061"));
        banks.add(new BankModel(R.drawable.andhra_bank, "Andhra Bank", "09223011300", "18004251515"));
        banks.add(new BankModel(R.drawable.anz_bank, "ANZ Bank", "18002000269", "18002000269"));
        banks.add(new BankModel(R.drawable.bank_of_maharashtra, "Bank of Maharashtra", "09222281818", "18002334526"));
        banks.add(new BankModel(R.drawable.barclays_bank, "Barclays Bank", "18002336565", "00442476842100"));
        banks.add(new BankModel(R.drawable.indian_bank, "Indian Bank", "09289592895", "180042500000"));
        banks.add(new BankModel(R.drawable.bharatiya_mahila_bank, "Bharatiya Mahila Bank", "09212438888", "01147472100"));
        banks.add(new BankModel(R.drawable.punjab_and_sind_bank, "Punjab and Sind Bank", "1800221908", "1800221908"));
        banks.add(new BankModel(R.drawable.cashnet_bank, "Cashnet Bank", "1800225087", "1800225087"));
        banks.add(new BankModel(R.drawable.saraswat_bank, "Saraswat Bank", "9223040000", "1800229999"));
        banks.add(new BankModel(R.drawable.centurion_bank_of_punjab, "Centurion Bank of Punjab", "1800443555", "18004253555"));
        banks.add(new BankModel(R.drawable.standard_chartered_bank, "Standard Chartered Bank", "18003451212", "18003455000"));
        banks.add(new BankModel(R.drawable.state_bank_of_bikaner_and_jaipur, "State Bank of Bikaner and Jaipur", "09223866666", "18001806005"));
        banks.add(new BankModel(R.drawable.deutsche_bank, "Deutsche Bank", "18001236601", "18001236601"));
        banks.add(new BankModel(R.drawable.state_bank_of_travancore, "State Bank of Travancore", "09223866666", "18004255566"));
        banks.add(new BankModel(R.drawable.syndicate_bank, "Syndicate Bank", "09664552255", "08026639966"));
        banks.add(new BankModel(R.drawable.dhanlaxmi_bank, "Dhanlaxmi Bank", "08067747700", "18004251747"));
        banks.add(new BankModel(R.drawable.united_bank_of_india, "United Bank of India", "09015431345", "18003450345"));
        banks.add(new BankModel(R.drawable.karnataka_bank, "Karnataka Bank", "18004251445", "18004251444"));

        // The three-argument constructor puts SimBankAdapter in bank mode. Passing this as the
        // listener routes every card tap back to onClick above.
        adapter = new SimBankAdapter(BankInfoActivity.this, banks, this);
        bankList.setAdapter(adapter);

    }
}
