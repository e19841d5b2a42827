package com.id.allcall.location.trackernumbreid.activity;

import android.view.View;
import android.widget.AdapterView;

final class StdIsdCodeClickListener implements AdapterView.OnItemClickListener {

    final STD_ISDActivity activity;

    StdIsdCodeClickListener(STD_ISDActivity std_isdActivity) {
        this.activity = std_isdActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String itemCode = (String) parent.getItemAtPosition(position);

        activity.onCodeItemClicked();

        // Compares the clicked code against itemNames, not a code list, and sets secondIndex to
        // the last match; with no match it keeps its old value.
        for (int i = 0; i < activity.itemNames.size(); i++) {
            if (((String) activity.itemNames.get(i)).equalsIgnoreCase(itemCode)) {
                activity.secondIndex = i;
            }
        }
    }
}
