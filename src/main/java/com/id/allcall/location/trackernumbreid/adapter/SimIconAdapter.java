/*
 * Binds two arrays that run side by side, names and icon resource ids, into the same card layout
 * SimBankAdapter uses. Each position uses names[i] and icons[i] together, and the card is tagged
 * with the name so the caller's listener can tell which one was tapped.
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

public final class SimIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    int[] icons;
    String[] names;
    View.OnClickListener clickListener;

    /**
     * icons must have at least as many entries as names; the row count comes from names alone, and
     * a shorter icons array would fail at bind time.
     */
    public SimIconAdapter(Activity activity, String[] names, int[] icons, View.OnClickListener clickListener) {
        this.activity = activity;
        this.names = names;
        this.icons = icons;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Reads names directly, so it must not be null.
        return names.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return new SimIconViewHolder(inflater.inflate(R.layout.layout_sim_bank_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimIconViewHolder viewHolder = (SimIconViewHolder) holder;
        viewHolder.imageView.setImageResource(icons[position]);
        viewHolder.nameView.setText(names[position]);
        // The tag is the plain name String rather than a model object, so a listener reading it
        // must cast to String.
        viewHolder.cardView.setTag(names[position]);
        viewHolder.cardView.setOnClickListener(clickListener);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.item_animation_fall_down);
        // Runs the fall-down animation on every bind, so recycled cards animate again as they
        // scroll in.
        viewHolder.cardView.setAnimation(animation);
    }

    public final class SimIconViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        CardView cardView;

        public SimIconViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivSimImage);
            nameView = (TextView) itemView.findViewById(R.id.tvSimName);
            cardView = (CardView) itemView.findViewById(R.id.cvItem);
        }
    }
}
