/*
 * Dialog button handler for MainActivity that runs checkPermissions only for the positive button.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.DialogInterface;

class MainPermissionDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainPermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.checkPermissions();
                break;

            // Negative, neutral and any other buttons just let the dialog close.
            default:
                break;
        }
    }
}
