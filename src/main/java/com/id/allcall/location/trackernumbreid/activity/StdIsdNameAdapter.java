/*
 * Shows each string in a one-line platform list row, drawn with the activity's typeface.
 */
package com.id.allcall.location.trackernumbreid.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class StdIsdNameAdapter extends ArrayAdapter<String> {
    final STD_ISDActivity activity;

    StdIsdNameAdapter(STD_ISDActivity activity, Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.activity = activity;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        // Reuses the row from the base adapter and only changes the font of text1; the typeface is
        // read from the activity on every call.
        View view = super.getView(i, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setTypeface(this.activity.typeface);
        return view;
    }
}
