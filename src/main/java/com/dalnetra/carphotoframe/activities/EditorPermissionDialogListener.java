package com.dalnetra.carphotoframe.activities;

import android.content.DialogInterface;

/**
 * Only the positive button (-1) continues, by asking for permissions; any other button does
 * nothing.
 */
class EditorPermissionDialogListener implements DialogInterface.OnClickListener {
    final ImageEditingActivity activity;
    EditorPermissionDialogListener(ImageEditingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        switch (n) {
            case -1: {
                this.activity.ensurePermissions();
            }
        }

    }
}
