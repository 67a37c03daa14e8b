/*
 * Click handler for AddTextActivity that hides the soft keyboard from the text editor's window and
 * shows the color list while hiding the font list.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ColorPickerClickListener implements View.OnClickListener {

    final AddTextActivity activity;

    ColorPickerClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);

        // The two lists are switched as a pair, so only the color list is left open after this
        // click.
        activity.colorListLayout.setVisibility(View.VISIBLE);
        activity.fontListLayout.setVisibility(View.GONE);
    }
}
