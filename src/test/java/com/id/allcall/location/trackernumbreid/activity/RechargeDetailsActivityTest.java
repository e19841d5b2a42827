/*
 * Checks that choosing MTNL on Recharge Details refills the circle spinner from
 * R.array.MTNLstateNames. Get Plans must then start RechargePlansActivity with the chosen operator
 * and circle as the simName and stateName extras. With no active network, the same tap must start
 * nothing and show one network message instead. Each selection is followed by draining the main
 * looper, because the spinner reports its selection through it.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.id.allcall.location.trackernumbreid.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeDetailsActivityTest {

    @Test
    public void mtnlGetsItsCirclesAndGetPlansCarriesBothChoicesOnlyWhenOnline() {
        RechargeDetailsActivity screen = Robolectric.buildActivity(RechargeDetailsActivity.class).setup().get();
        Spinner sims = screen.findViewById(R.id.spnSimNames);
        Spinner states = screen.findViewById(R.id.spnStateNames);
        String[] mtnlStates = screen.getResources().getStringArray(R.array.MTNLstateNames);

        // The position of MTNL is looked up in the operator array, so the test does not depend on
        // its index.
        sims.setSelection(Arrays.asList(screen.getResources().getStringArray(R.array.simNames)).indexOf("MTNL"));
        idle();
        assertEquals(mtnlStates.length, states.getCount());
        // The circle list must match the array item for item and in the same order.
        for (int i = 0; i < mtnlStates.length; i++) assertEquals(mtnlStates[i], states.getItemAtPosition(i));
        // Position 1 is chosen, not 0, so the extra proves the picked circle and not a default
        // first entry.
        states.setSelection(1);
        idle();

        screen.findViewById(R.id.btnGetPlans).performClick();
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargePlansActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("MTNL", plans.getStringExtra("simName"));
        assertEquals(mtnlStates[1], plans.getStringExtra("stateName"));

        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btnGetPlans).performClick();
        idle();
        // Null means no activity was started while offline.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText matches a substring and ignores case. Exactly one view must hold the
        // message.
        screen.getWindow().getDecorView().findViewsWithText(shown, "a network issue", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
