/*
 * Walks the SIM operator grid to its detail screen and checks what that screen shows and does.
 * detail() scrolls the RecyclerView so the row's holder exists, then clicks its card. It checks
 * that the captured Intent targets SimInfoDetailActivity and builds that screen from it. The test
 * reads six code fields of the first operator and taps its balance icon to get a dial Intent. It
 * then taps the recharge icon of the fourth operator, which starts nothing and shows a "Not
 * Valid...!" message instead.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimInfoActivitiesTest {

    @Test
    public void operatorDetailShowsSixCodesDialsOneAndRefusesJioAppText() {
        SimInfoActivity sims = Robolectric.buildActivity(SimInfoActivity.class).setup().get();
        RecyclerView grid = sims.findViewById(R.id.rvSimBankInfo);
        // The grid must hold nine operators, and positions 0 and 3 below depend on that order.
        assertEquals(9, grid.getAdapter().getItemCount());

        Activity airtel = detail(sims, grid, 0);
        int[] views = {R.id.tvRechargeVal, R.id.tvMainBalVal, R.id.tvMessageBalVal, R.id.tvNetBalVal,
                R.id.tvYourNumberVal, R.id.tvCustomerCareVal};
        // views[i] pairs with codes[i]. Both arrays hold six entries in the same order.
        String[] codes = {"*120*(16 digits code)#", "*123#", "*555#", "*123*10# OR *123*11#", "*282#", "121"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(codes[i], ((TextView) airtel.findViewById(views[i])).getText().toString());
        }
        airtel.findViewById(R.id.ivCallBalance).performClick();
        Intent dial = shadowOf(airtel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The '#' of "*123#" appears as %23 in the tel: URI, since '#' is the fragment delimiter
        // in a URI.
        assertEquals("tel:*123%23", dial.getData().toString());

        Activity jio = detail(sims, grid, 3);
        jio.findViewById(R.id.ivCallReCharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the tap started no activity. Finding exactly one view with the message text
        // shows that the message was displayed instead.
        assertNull(shadowOf(jio).getNextStartedActivity());
        ArrayList<View> shown = new ArrayList<>();
        jio.getWindow().getDecorView().findViewsWithText(shown, "Not Valid...!", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    private static Activity detail(SimInfoActivity sims, RecyclerView grid, int position) {
        // A row that is off screen has no view holder. The grid is therefore scrolled and the
        // looper idled before findViewHolderForAdapterPosition is called.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cvItem).performClick();
        Intent opened = shadowOf(sims).getNextStartedActivity();
        assertEquals(SimInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SimInfoDetailActivity.class, opened).setup().get();
    }
}
