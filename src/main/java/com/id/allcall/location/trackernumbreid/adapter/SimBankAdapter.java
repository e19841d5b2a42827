/*
 * Serves one card grid from either of two data sets. The first constructor binds BankModel items
 * and sets mode to ""; the second binds SimBankInfo items with a mode the caller chooses.
 * getItemCount and onBindViewHolder both check whether mode is "sim" to pick the list, so the
 * other list stays unused. Each bind stores the item on its card as a tag and gives the card the
 * caller's listener, which reads the tag to find out which item was tapped.
 */
package com.id.allcall.location.trackernumbreid.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.model.BankModel;
import com.id.allcall.location.trackernumbreid.model.SimBankInfo;

import java.util.ArrayList;

public final class SimBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<BankModel> banks;
    ArrayList<SimBankInfo> simList;
    View.OnClickListener clickListener;
    // "sim" shows the SIM list, anything else the bank list
    String mode;
    Activity activity;

    /**
     * Bank mode: simList stays null, and the empty mode string keeps every check away from it.
     */
    public SimBankAdapter(Activity activity, ArrayList<BankModel> banks, View.OnClickListener clickListener) {
        this.activity = activity;
        this.banks = banks;
        mode = "";
        this.clickListener = clickListener;
    }

    /**
     * Only a mode of exactly "sim" selects simList; any other value makes the adapter read banks,
     * which this constructor leaves null.
     */
    public SimBankAdapter(Activity activity, ArrayList<SimBankInfo> simList, String mode, View.OnClickListener clickListener) {
        this.activity = activity;
        this.simList = simList;
        this.mode = mode;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return (mode.equals("sim")) ? simList.size() : banks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Both modes use the same row layout, so the view holder can find the same three views
        // whatever the mode.
        return new SimBankViewHolder(inflater.inflate(R.layout.layout_sim_bank_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimBankViewHolder viewHolder = (SimBankViewHolder) holder;
        if (mode.equals("sim")) {
            if ((simList != null) & (simList.size() > 0)) {
                // Looks the drawable up from the icon resource id kept in SimBankInfo.
                viewHolder.imageView.setImageDrawable(activity.getResources().getDrawable(simList.get(position).icon));
                viewHolder.nameView.setText(simList.get(position).name);
                // The tag is the SimBankInfo itself, so a listener can cast it back to that type.
                viewHolder.cardView.setTag(simList.get(position));
            }
        } else if ((banks != null) & (banks.size() > 0)) {
            viewHolder.imageView.setImageDrawable(activity.getResources().getDrawable(banks.get(position).logo));
            viewHolder.nameView.setText(banks.get(position).name);
            // Only bank rows get this smaller text size, taken from the _5sdp dimension in pixels.
            // Sim rows keep the size set in the layout.
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._5sdp));
            // BankInfoActivity casts this tag back to BankModel when a card is tapped.
            viewHolder.cardView.setTag(banks.get(position));
        }
        // The listener is set again on every bind, and the fall-down animation runs each time a
        // card is bound, including when it is recycled while scrolling.
        viewHolder.cardView.setOnClickListener(clickListener);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.item_animation_fall_down);
        viewHolder.cardView.setAnimation(animation);
    }

    public final class SimBankViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        CardView cardView;

        public SimBankViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivSimImage);
            nameView = (TextView) itemView.findViewById(R.id.tvSimName);
            cardView = (CardView) itemView.findViewById(R.id.cvItem);
        }
    }
}
