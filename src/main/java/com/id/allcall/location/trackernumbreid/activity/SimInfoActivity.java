/*
 * Shows a fixed, single-column list of operator code sets and opens a detail screen for the one
 * tapped. onCreate sets up the toolbar, triggers an interstitial ad, builds the SimBankInfo
 * entries in memory and hands them to SimBankAdapter with this activity as click listener. onClick
 * handles both the toolbar back icon and taps on list items. Navigation works only if the
 * adapter's item views carry the id cvItem and a SimBankInfo tag.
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
import com.id.allcall.location.trackernumbreid.model.SimBankInfo;

import java.util.ArrayList;

public class SimInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton, backButton;
    private RecyclerView recyclerView;
    private SimBankAdapter simAdapter;
    /**
     * Filled once in onCreate and shared with the adapter; the entry order here is the order shown
     * on screen.
     */
    ArrayList<SimBankInfo> simItems;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_bank_info);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("Sim Details");

        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // Refresh has no use on this screen; INVISIBLE, unlike GONE, keeps its space in the
        // toolbar so the title does not shift.
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        AppUtils.showInterstitialAd(this);

        recyclerView = (RecyclerView) findViewById(R.id.rvSimBankInfo);
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Each entry pairs an icon and display name with its codes. Where a code cannot be dialled
        // the text is a plain instruction, which SimInfoDetailActivity refuses to dial because it
        // holds only letters and spaces.
        simItems = new ArrayList<>();
        simItems.add(new SimBankInfo(R.drawable.ic_airtel , "Airtel" , "*120*(16 digits code)#" , "*123#" , "*555#" , "*123*10# OR *123*11#" , "*282#","121"));
        simItems.add(new SimBankInfo(R.drawable.ic_idea , "Idea" , "*124*(16 digits code)#" , "*121#" , "*111*5# AND *111*12#" , "*125#" , "*1#","121 OR 12345"));
        simItems.add(new SimBankInfo(R.drawable.ic_vodafone , "Vodafone" , "*140*(16 digits code)#" , "*111# or *111*2# or *141#" , "*199*2#" , "*111*2*2#" , "*111*2#","199 or 198"));
        simItems.add(new SimBankInfo(R.drawable.ic_jio , "Jio" , "Use MyJio App" , "Use MyJio App" , "Use MyJio App" , "Use MyJio App" , "Use MyJio App" ,"199"));
        simItems.add(new SimBankInfo(R.drawable.ic_aircel , "Aircel" , "*124*(16 digits code)#" , "*125#" , "*111*5# AND *111*12#" , "*123*1#" , "*1#","121 OR 198"));
        simItems.add(new SimBankInfo(R.drawable.ic_uninor , "Telenor" , "*140*(16 digits code)#" , "*145# OR *146#" , "*142#" , "*111*6# OR *111*6*2#" , "*777*0#","121 OR 9885098850"));
        simItems.add(new SimBankInfo(R.drawable.ic_docomo , "Tata Docomo" , "*222*3*(16 digits code)#" , "*222*2#" , "*222*2#" , "*123#" , "*1#","121 OR 9059090590"));
        simItems.add(new SimBankInfo(R.drawable.ic_bsnl , "BSNL" , "*123*(16 digits code)#" , "*123#" , "*112# then press 3" , "*112# then press 2" , "*1#","1503"));
        simItems.add(new SimBankInfo(R.drawable.ic_reliance , "Reliance" , "*368*(16 digits code)#" , "*367#" , "*555#" , "*367*3#" , "*1#","*333"));

        // Passing this as the listener routes item taps back to onClick below; the "sim" string is
        // handed to the adapter as is.
        simAdapter = new SimBankAdapter(this,simItems, "sim", this);
        recyclerView.setAdapter(simAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.cvItem:
                // The item view's tag must hold the SimBankInfo of its row; any other type makes
                // this cast throw ClassCastException.
                SimBankInfo simBankInfo = (SimBankInfo) view.getTag();
                Intent detailIntent =  new Intent(SimInfoActivity.this , SimInfoDetailActivity.class);
                // The key "simData" must match the one SimInfoDetailActivity reads with
                // getSerializableExtra.
                detailIntent.putExtra("simData" , simBankInfo);
                startActivity(detailIntent);
                break;
        }
    }
}
