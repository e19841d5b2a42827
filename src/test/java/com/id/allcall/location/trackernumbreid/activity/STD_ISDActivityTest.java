/*
 * Drives the number-lookup screen end to end under Robolectric. A real NumberTrackerActivity hub
 * is built and one of its cards is clicked. The Intent that click records is captured and used to
 * build the STD_ISDActivity, so the lookup mode reaches the screen only through that Intent. Each
 * test then picks a dropdown entry the way a user would, presses search and checks the "name :
 * code" text that the screen writes.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The Number Locator cards open STD_ISDActivity, which looks rows up in assets/STDCode.db. */
@RunWith(RobolectricTestRunner.class)
public class STD_ISDActivityTest {

    @Test
    public void eachCardLooksUpARowOfItsMode() {
        // One hub serves all three cards. Each openCard call takes the next started Intent, so
        // every card must be clicked and fetched before the next one is clicked.
        NumberTrackerActivity hub = Robolectric.buildActivity(NumberTrackerActivity.class).setup().get();

        STD_ISDActivity number = openCard(hub, R.id.cvMobileLocator);
        pick(number, R.id.actvName, "Airtel - Delhi");
        assertEquals("Airtel - Delhi : 9810", search(number));

        STD_ISDActivity std = openCard(hub, R.id.cvSTDCodes);
        pick(std, R.id.actvName, "Delhi");
        assertEquals("Delhi : 011", search(std));

        STD_ISDActivity isd = openCard(hub, R.id.cvISDCodes);
        pick(isd, R.id.actvName, "India");
        assertEquals("India : +91", search(isd));
    }

    @Test
    public void pickedCodeFindsItsName() {
        NumberTrackerActivity hub = Robolectric.buildActivity(NumberTrackerActivity.class).setup().get();
        STD_ISDActivity std = openCard(hub, R.id.cvSTDCodes);

        // Picking from the code field instead of the name field tests the reverse lookup: "022"
        // yields the row whose name is Mumbai.
        pick(std, R.id.actvCode, "022");

        assertEquals("Mumbai : 022", search(std));
    }

    private static STD_ISDActivity openCard(NumberTrackerActivity hub, int cardId) {
        hub.findViewById(cardId).performClick();
        // getNextStartedActivity returns the Intent that the click recorded and removes it from
        // the queue, so the same Intent is never read twice.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(STD_ISDActivity.class, intent).setup().get();
    }

    /** Opens the field's dropdown, scrolls it to the entry and taps that row. */
    private static void pick(STD_ISDActivity activity, int fieldId, String entry) {
        AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(fieldId);
        ListAdapter adapter = field.getAdapter();
        // The loop stops only when the entry is found, so the entry must be in the adapter for the
        // search to end.
        int position = 0;
        while (!adapter.getItem(position).equals(entry)) {
            position++;
        }
        field.showDropDown();
        field.setListSelection(position);
        // Idling the main looper lets the popup lay out its list before the row is clicked. The
        // second idle runs whatever the item click posted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String search(STD_ISDActivity activity) {
        activity.findViewById(R.id.btnSearch).performClick();
        // The search click may post its work, so the looper is idled before tvResult is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }
}
