/*
 * Click handler for AddTextActivity that shows the font list, hides the color list and hides the
 * soft keyboard from the text editor's window.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FontPickerClickListener implements View.OnClickListener {

    final AddTextActivity activity;

    FontPickerClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.fontListLayout.setVisibility(View.VISIBLE);
        activity.colorListLayout.setVisibility(View.GONE);

        // Hiding uses the editor's window token, so the keyboard closes even when the tapped view
        // is not the editor.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
    }
}
