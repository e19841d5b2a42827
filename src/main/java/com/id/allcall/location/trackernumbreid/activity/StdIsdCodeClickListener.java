package com.id.allcall.location.trackernumbreid.activity;

import android.view.View;
import android.widget.AdapterView;

final class StdIsdCodeClickListener implements AdapterView.OnItemClickListener {

    final STD_ISDActivity activity;

    StdIsdCodeClickListener(STD_ISDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String itemCode = (String) parent.getItemAtPosition(position);

        activity.onCodeItemClicked();

        // Finds the clicked code in the code list by comparing without case; if codes repeat, the
        // last match wins. If nothing matches, codeIndex keeps its old value.
        for (int i = 0; i < activity.itemCodes.size(); i++) {
            if (activity.itemCodes.get(i).equalsIgnoreCase(itemCode)) {
                activity.codeIndex = i;
            }
        }
    }
}
