/*
 * Checks the bank list and its detail screen together. The grid must hold 44 banks, and tapping
 * the first card must start BankInfoDetailActivity. The detail screen built from that same intent
 * must show the first bank's balance and care numbers, and it must dial the care number.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankInfoActivitiesTest {

    @Test
    public void gridHas44BanksAndATapShowsItsTwoNumbersWithCallIcons() {
        BankInfoActivity banks = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        RecyclerView grid = banks.findViewById(R.id.rvSimBankInfo);
        assertEquals(44, grid.getAdapter().getItemCount());
        // Draining the looper lets the grid lay out its rows. Without it,
        // findViewHolderForAdapterPosition(0) can return null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvItem).performClick();
        Intent opened = shadowOf(banks).getNextStartedActivity();
        assertEquals(BankInfoDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the intent the grid started, so this screen sees exactly the extras that the
        // tap put there.
        BankInfoDetailActivity sbi = Robolectric.buildActivity(BankInfoDetailActivity.class, opened).setup().get();
        assertEquals("09223766666", ((TextView) sbi.findViewById(R.id.tvCheckBalVal)).getText().toString());
        assertEquals("18004253800", ((TextView) sbi.findViewById(R.id.tvCallCustomerVal)).getText().toString());
        sbi.findViewById(R.id.ivCallCare).performClick();
        Intent dial = shadowOf(sbi).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer with the number, and the tel: URI carries the care
        // number as shown.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18004253800", dial.getData().toString());
    }
}
