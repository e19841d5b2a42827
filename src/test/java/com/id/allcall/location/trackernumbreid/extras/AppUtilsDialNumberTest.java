/*
 * Calls AppUtils.dialNumber with a table of code shapes and checks the dial Intent that each one
 * starts. It then shows that an empty code starts nothing and displays a "code is not getting"
 * message instead.
 */
package com.id.allcall.location.trackernumbreid.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.id.allcall.location.trackernumbreid.activity.NumberTrackerActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsDialNumberTest {

    @Test
    public void eachCodeShapeBecomesItsTelUriAndAnEmptyCodeOnlyShowsTheMessage() {
        Activity activity = Robolectric.buildActivity(NumberTrackerActivity.class).setup().get();
        // In the expected URIs, '#' becomes %23 and text after " OR " or " or " is dropped, so
        // "199 or 198" gives "tel:199". "121-1 or 198" only loses its dash and keeps the rest.
        String[][] cases = {
                {"*123#", "tel:*123%23"},
                {"*121*5#", "tel:*121*5%23"},
                {"*121*#", "tel:*121*%23"},
                {"121 OR 12345", "tel:121"},
                {"199 or 198", "tel:199"},
                {"121-1 or 198", "tel:1211 or 198"},
                {"09223766666", "tel:09223766666"},
        };
        for (String[] c : cases) {
            AppUtils.dialNumber(activity, c[0]);
            Intent dial = shadowOf(activity).getNextStartedActivity();
            // The input code is used as the assertion message, so a failure names the case that
            // broke.
            assertEquals(c[0], Intent.ACTION_DIAL, dial.getAction());
            assertEquals(c[0], c[1], dial.getData().toString());
        }

        AppUtils.dialNumber(activity, "");
        // Idling lets any posted message appear before the window is searched for its text.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown, "code is not getting", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
