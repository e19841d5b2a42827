/*
 * Binds a list of Offer plans into rows that show price, validity, talktime and a description. The
 * constructor keeps the list, getItemCount reports its size, and onBindViewHolder formats each
 * field of the Offer at the given position into the matching TextView of a PlanViewHolder. The
 * description and validityText fields are scratch space shared by all binds.
 */
package com.id.allcall.location.trackernumbreid.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.model.Offer;

import java.util.ArrayList;

public final class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<Offer> plans;
    /**
     * These are reset at the start of every bind, so they carry nothing from one row to the next.
     */
    private String description, validityText;

    public PlanAdapter(Activity activity, ArrayList<Offer> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder is never called for it.
        return (plans != null && plans.size() > 0) ? plans.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plan_row, parent, false);
        return new PlanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PlanViewHolder planViewHolder = (PlanViewHolder) holder;
        description = "";
        validityText = "";

        if (plans != null && plans.size() > 0) {

            // The price gets the rupees_symbol string and a space in front of it.
            planViewHolder.priceView.setText(activity.getResources().getString(R.string.rupees_symbol) + " " + plans.get(position).price);
            String validityTxt = plans.get(position).attributes.validity;
            // Three cases: "NA" becomes "Validity : NA"; text with "Calender " loses that word, so
            // "1 Calender Month" becomes "1 Month"; anything else is shown unchanged.
            if (validityTxt.equals("NA")) {
                planViewHolder.durationView.setText("Validity : " + validityTxt);
            } else if (validityTxt.contains("Calender ")) {
                validityText = validityTxt.replace("Calender ", "");
                planViewHolder.durationView.setText(validityText);
            } else {
                planViewHolder.durationView.setText(validityTxt);
            }

            // A talktime of "NA" is shown as "Talktime : 0.0" instead of the raw text.
            if (plans.get(position).attributes.talkTime.equals("NA"))
                planViewHolder.talktimeView.setText("Talktime : 0.0");
            else
                planViewHolder.talktimeView.setText("Talktime : " + plans.get(position).attributes.talkTime);
            // Benefits are joined by " + "; show one per line
            String[] lines = plans.get(position).description.toString().split(" \\+ ");
            // Adds a newline after every part except the last. For example "2GB + 100 SMS" splits
            // into two parts and becomes "2GB\n100 SMS", with no trailing newline.
            for (int i = 0; i < lines.length; i++) {
                description = description + (i == lines.length - 1 ? (lines[i]) : (lines[i] + "\n"));
            }
            planViewHolder.descriptionView.setText(description);
        }
    }

    final class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView, talktimeView, priceView, durationView;

        PlanViewHolder(View view) {
            super(view);
            descriptionView = (TextView) view.findViewById(R.id.tvPlanDesc);
            talktimeView = (TextView) view.findViewById(R.id.tvPlanTalktime);
            priceView = (TextView) view.findViewById(R.id.tvPlanPrice);
            durationView = (TextView) view.findViewById(R.id.tvPlanDuration);

        }
    }
}
