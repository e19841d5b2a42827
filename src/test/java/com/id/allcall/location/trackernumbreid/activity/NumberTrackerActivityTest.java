/*
 * Taps the three cards of NumberTrackerActivity in turn. Each tap must start STD_ISDActivity with
 * the flag extra that picks its mode there: number, std or isd.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.id.allcall.location.trackernumbreid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberTrackerActivityTest {

    @Test
    public void eachCardStartsStdIsdWithItsFlag() {
        NumberTrackerActivity hub = Robolectric.buildActivity(NumberTrackerActivity.class).setup().get();
        int[] cards = {R.id.cvMobileLocator, R.id.cvSTDCodes, R.id.cvISDCodes};
        String[] flags = {"number", "std", "isd"};
        // Cards and flags are paired by index. Each intent is consumed when read, so every tap is
        // checked against its own start.
        for (int i = 0; i < cards.length; i++) {
            hub.findViewById(cards[i]).performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(STD_ISDActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(flags[i], started.getStringExtra("flag"));
        }
    }
}
