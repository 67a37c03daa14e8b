/*
 * Asks the user to confirm deleting one gallery photo. A click builds an alert dialog on the
 * adapter's activity; its DELETE button runs DeleteConfirmListener and its CANCEL button runs
 * DeleteCancelListener.
 */
package com.dalnetra.carphotoframe.adapters;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    /**
     * The row position captured when the row was bound; DeleteConfirmListener uses it to find the
     * file path.
     */
    final int position;
    DeleteClickListener(GalleryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                adapter.activity);
        builder.setMessage("Do you want to delete this photo?");

        builder.setPositiveButton("DELETE",
                    new DeleteConfirmListener(this));

        builder.setNegativeButton("CANCEL",
                new DeleteCancelListener(this));
        builder.create().show();
    }
}
