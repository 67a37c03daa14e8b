/*
 * Key listener for the text dialog that treats a back press as cancelling both the dialog and
 * AddTextActivity.
 */
package com.dalnetra.carphotoframe.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class TextDialogKeyListener implements DialogInterface.OnKeyListener {

    final AddTextActivity activity;
    final Dialog dialog;

    TextDialogKeyListener(AddTextActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

        // Acting only on the uncancelled key-up handles each back press once; other keys return
        // false and keep their usual handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
            dialog.cancel();
            activity.finish();
            return true;
        }
        return false;
    }
}
