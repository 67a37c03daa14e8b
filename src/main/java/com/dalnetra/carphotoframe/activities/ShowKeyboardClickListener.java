/*
 * Click handler for AddTextActivity that brings up the soft keyboard for the text editor and hides
 * both the font and the color lists.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardClickListener implements View.OnClickListener {

    final AddTextActivity activity;

    ShowKeyboardClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even if the editor was not focused by the user.
        inputManager.showSoftInput(activity.editText, InputMethodManager.SHOW_FORCED);

        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.GONE);
    }
}
