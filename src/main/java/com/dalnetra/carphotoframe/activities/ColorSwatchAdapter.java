/*
 * Adapter for AddTextActivity that turns each list entry into a plain colored square: ArrayAdapter
 * supplies the TextView for a position, and the color at the same position in colors fills its
 * background.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ColorSwatchAdapter extends ArrayAdapter {

    final AddTextActivity activity;
    /**
     * Read by position in getView, so it needs at least as many entries as the adapter's objects,
     * and each entry must unbox to an int color.
     */
    final ArrayList colors;

    ColorSwatchAdapter(AddTextActivity activity, Context context, int resource, List objects, ArrayList colors) {
        super(context, resource, objects);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setBackgroundColor((int) colors.get(position));
        // The ArrayAdapter wrote the item's text into the view; clearing it leaves only the color
        // showing.
        textView.setText("");
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        AbsListView.LayoutParams params = (AbsListView.LayoutParams) textView.getLayoutParams();
        // The square's side is the static swatchSize, for both width and height.
        params.width = AddTextActivity.swatchSize;
        params.height = AddTextActivity.swatchSize;

        textView.setLayoutParams(params);
        textView.requestLayout();
        return textView;
    }
}
