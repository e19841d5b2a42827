/*
 * Lists name/value pairs, such as a label and its USSD code, each with a call icon. The
 * constructor keeps the list and the listener; onBindViewHolder fills both texts and tags the call
 * icon with the value, so the caller's listener gets the code to use from the tapped view. Only
 * the icon takes clicks, not the whole card.
 */
package com.id.allcall.location.trackernumbreid.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.model.NameValue;

import java.util.ArrayList;

public final class UssdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * Must not be null: getItemCount reads its size with no check.
     */
    ArrayList<NameValue> items;
    View.OnClickListener  clickListener;


    public UssdAdapter(Activity activity, ArrayList<NameValue> items, View.OnClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        return new UssdViewHolder(layoutInflater.inflate(R.layout.layout_ussd_code_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UssdViewHolder viewHolder = (UssdViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).name);
        viewHolder.valueView.setText(items.get(position).value);
        // The tag is the same string shown in valueView, so the listener dials exactly what the
        // row displays.
        viewHolder.callIcon.setTag(items.get(position).value);
        // Only the call icon gets the listener, so taps elsewhere on the card do nothing.
        viewHolder.callIcon.setOnClickListener(clickListener);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.item_animation_fall_down);
        // The animation is set on the card rather than the icon, so the whole row falls into place
        // on each bind.
        viewHolder.cardView.setAnimation(animation);
    }

    public final class UssdViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, valueView;
        CardView cardView;
        ImageView callIcon;

        public UssdViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvUssdName);
            valueView = (TextView) itemView.findViewById(R.id.tvUssdVal);
            cardView = (CardView) itemView.findViewById(R.id.cvUSSDItem);
            callIcon = (ImageView) itemView.findViewById(R.id.ivCall);
        }
    }
}
