package com.id.allcall.location.trackernumbreid.activity;

import android.view.View;
import android.widget.AdapterView;

final class StdIsdNameClickListener implements AdapterView.OnItemClickListener {
    final STD_ISDActivity activity;

    StdIsdNameClickListener(STD_ISDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String itemName = (String) parent.getItemAtPosition(position);

        activity.onNameItemClicked();

        // Finds the clicked text by comparing without case; if names repeat, the last match wins.
        // If nothing matches, nameIndex keeps its old value.
        for (int i = 0; i < activity.itemNames.size(); i++) {
            if (activity.itemNames.get(i).equalsIgnoreCase(itemName)) {
                activity.nameIndex = i;
            }
        }
    }
}
