package com.dalnetra.carphotoframe.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The clicked item is used as the color int, stored in textColor and applied to both the editor
 * and the preview.
 */
class TextColorItemListener implements AdapterView.OnItemClickListener {

    final AddTextActivity activity;
    final TextView textView;

    TextColorItemListener(AddTextActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        activity.textColor = (int) parent.getItemAtPosition(position);

        activity.editText.setTextColor(activity.textColor);
        textView.setTextColor(activity.textColor);
    }
}
