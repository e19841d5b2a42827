/*
 * Shows a list of Offer items in a RecyclerView that is built in code, added to the frame layout
 * of fragment_common and filled by PlanAdapter. The list arrives through the two-argument
 * constructor; onCreateView falls back to the copy in the arguments when the field is null, so the
 * same list shows after re-creation.
 */
package com.id.allcall.location.trackernumbreid.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.adapter.PlanAdapter;
import com.id.allcall.location.trackernumbreid.model.Offer;

import java.util.ArrayList;

public final class ItemListFragment extends Fragment {

    private LinearLayoutManager layoutManager;
    private Activity activity;
    private RecyclerView recyclerView;
    private ArrayList<Offer> dataList;
    private ArrayList<Offer> displayList;
    private PlanAdapter adapter;
    private View rootView;

    public ItemListFragment() {

    }

    /**
     * Only this constructor sets dataList. It also keeps a copy in the arguments, from which a
     * fragment that the system recreates through the no-arg constructor reads it back.
     */
    @SuppressLint("ValidFragment")
    public ItemListFragment(Activity activity, ArrayList<Offer> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        Bundle arguments = new Bundle();
        // The copy keeps later changes to the caller's list out of the saved arguments; the Offer
        // objects themselves are shared, and they and their PlanDetails must stay Serializable for
        // the bundle to be saved.
        arguments.putSerializable("dataList", new ArrayList<>(dataList));
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_common, container, false);

        // Taken again here because a re-created fragment did not get the activity through the
        // constructor.
        activity = getActivity();
        if (dataList == null)
            dataList = (ArrayList<Offer>) getArguments().getSerializable("dataList");
        // Same list object, not a copy, so the adapter shows the caller's list.
        displayList = dataList;

        FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.frameLayout);
        LinearLayout.LayoutParams linParamWC = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(linParamWC);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setClipToPadding(true);
        recyclerView.setFadingEdgeLength(15);
        recyclerView.setVerticalFadingEdgeEnabled(true);
        // Vertical linear list, the layout manager's default orientation.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        layout.addView(recyclerView);

        adapter = new PlanAdapter(activity, displayList);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to a Context that is not an
        // Activity.
        this.activity = (Activity) activity;
    }
}
