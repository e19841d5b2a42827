/*
 * Feeds PlanAdapter three hand-built offers and binds each one to a freshly created row. It checks
 * how validity, talktime and description are reshaped for display. Each row of the plans table
 * gives the three served values, followed by the three texts expected on screen. A real
 * NumberTrackerActivity supplies the context for inflating the rows, and a bare FrameLayout serves
 * as their parent.
 */
package com.id.allcall.location.trackernumbreid.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.activity.NumberTrackerActivity;
import com.id.allcall.location.trackernumbreid.model.Offer;
import com.id.allcall.location.trackernumbreid.model.PlanDetails;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanAdapterTest {

    @Test
    public void rowsShapeValidityTalktimeAndBenefits() {
        // validity, talktime, benefits as served -> as shown
        String[][] plans = {
                {"NA", "NA", "A + B + C", "Validity : NA", "Talktime : 0.0", "A\nB\nC"},
                {"Calender 28 Days", "10", "1GB/day", "28 Days", "Talktime : 10", "1GB/day"},
                {"84 Days", "0", "Unlimited calls", "84 Days", "Talktime : 0", "Unlimited calls"},
        };
        // In row 1, "Calender 28 Days" is shown as "28 Days", talktime "10" as "Talktime : 10",
        // and the single benefit is unchanged. In row 0, validity "NA" gets a "Validity : "
        // prefix, talktime "NA" becomes 0.0, and the " + "-joined benefits are split onto separate
        // lines.
        ArrayList<Offer> offers = new ArrayList<>();
        for (String[] p : plans) {
            Offer offer = new Offer();
            offer.attributes = new PlanDetails();
            offer.attributes.validity = p[0];
            offer.attributes.talkTime = p[1];
            offer.description = p[2];
            offers.add(offer);
        }
        Activity activity = Robolectric.buildActivity(NumberTrackerActivity.class).setup().get();
        PlanAdapter adapter = new PlanAdapter(activity, offers);
        FrameLayout parent = new FrameLayout(activity);
        // Each position gets its own new holder, so no text bound for an earlier row can carry
        // over.
        for (int i = 0; i < plans.length; i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(plans[i][3], text(row, R.id.tvPlanDuration));
            assertEquals(plans[i][4], text(row, R.id.tvPlanTalktime));
            assertEquals(plans[i][5], text(row, R.id.tvPlanDesc));
        }
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
