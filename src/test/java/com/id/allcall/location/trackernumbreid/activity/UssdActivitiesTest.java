/*
 * Follows a USSD operator tap through to dialing. The first grid row's card is tagged with the
 * operator name, and clicking it starts USSDDetailActivity with an "arrUSSD" list. That list is
 * compared item by item with the operator's array in the all_ussd_codes.json asset. The detail
 * screen is then built from the same Intent. The test finds the row of the first plain "*digits#"
 * code and checks both its displayed text and the dial Intent its call icon starts.
 */
package com.id.allcall.location.trackernumbreid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.id.allcall.location.trackernumbreid.R;
import com.id.allcall.location.trackernumbreid.model.NameValue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UssdActivitiesTest {

    @Test
    public void operatorTapListsItsAssetCodesAndCallIconDialsHashAsPercent23() throws Exception {
        USSDInfoActivity grid = Robolectric.buildActivity(USSDInfoActivity.class).setup().get();
        View card = row(grid.findViewById(R.id.rvSimBankInfo), 0).findViewById(R.id.cvItem);
        assertEquals("Airtel", card.getTag());
        card.performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(USSDDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The asset is read through the activity's own AssetManager, so the expected values come
        // from the packaged file.
        byte[] asset = grid.getAssets().open("all_ussd_codes.json").readAllBytes();
        JSONArray expected = new JSONObject(new String(asset, StandardCharsets.UTF_8)).getJSONArray("Airtel");
        ArrayList<NameValue> codes = (ArrayList<NameValue>) opened.getSerializableExtra("arrUSSD");
        assertEquals(expected.length(), codes.size());
        int pick = -1;
        for (int i = 0; i < codes.size(); i++) {
            assertEquals(expected.getJSONObject(i).getString("name"), codes.get(i).name);
            assertEquals(expected.getJSONObject(i).getString("code"), codes.get(i).value);
            // Only the first code shaped like "*123#" is kept, giving a row whose only special
            // character is the final '#'. If no code matches, pick stays -1 and no row is found
            // for it below.
            if (pick < 0 && codes.get(i).value.matches("\\*\\d+#")) pick = i;
        }

        USSDDetailActivity list = Robolectric.buildActivity(USSDDetailActivity.class, opened).setup().get();
        View shown = row(list.findViewById(R.id.rvUssdDetail), pick);
        String code = codes.get(pick).value;
        assertEquals(code, ((TextView) shown.findViewById(R.id.tvUssdVal)).getText().toString());
        shown.findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Every '#' in the code is expected as %23; for example, "*123#" becomes "tel:*123%23".
        assertEquals("tel:" + code.replace("#", "%23"), dial.getData().toString());
    }

    private static View row(RecyclerView rv, int position) {
        // The holder exists only after the scroll has been laid out, so the looper is idled before
        // the lookup.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
