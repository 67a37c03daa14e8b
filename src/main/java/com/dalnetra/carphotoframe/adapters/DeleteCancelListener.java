/*
 * Closes the delete confirmation dialog that DeleteClickListener builds, leaving the file and the
 * gallery list untouched.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener parent){
        this.parent=parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
