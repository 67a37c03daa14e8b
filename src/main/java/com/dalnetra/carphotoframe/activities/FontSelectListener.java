/*
 * Applies a font picked from a list: the tapped position indexes the activity's font asset paths,
 * so the list order must match that array. The loaded typeface is stored on the activity and set
 * on both its edit field and the given text view.
 */
package com.dalnetra.carphotoframe.activities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FontSelectListener implements AdapterView.OnItemClickListener {
    final AddTextActivity activity;
    final TextView textView;

    FontSelectListener(AddTextActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.typeface = Typeface.createFromAsset(this.activity.getAssets(), this.activity.fontFiles[position]);
        this.activity.editText.setTypeface(this.activity.typeface);
        this.textView.setTypeface(this.activity.typeface);
    }
}
