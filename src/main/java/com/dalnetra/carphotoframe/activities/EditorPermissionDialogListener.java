package com.dalnetra.carphotoframe.activities;

import android.content.DialogInterface;

/**
 * Only the positive button continues, by asking for permissions; any other button does
 * nothing.
 */
class EditorPermissionDialogListener implements DialogInterface.OnClickListener {
    final ImageEditingActivity activity;
    EditorPermissionDialogListener(ImageEditingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        switch (which) {
            // This is the only case, so it has no break. A case added below it would fall through
            // into it.
            case DialogInterface.BUTTON_POSITIVE: {
                this.activity.ensurePermissions();
            }
        }

    }
}
