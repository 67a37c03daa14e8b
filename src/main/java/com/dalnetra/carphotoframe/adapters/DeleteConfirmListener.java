/*
 * Deletes the confirmed photo's file, drops its path from the gallery list, asks the media scanner
 * to rescan that path and refreshes the grid. It warns with a toast when the list ends up empty.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener parent){
        this.parent=parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File((String) parent.adapter.items.get(parent.position));

        if (file.exists()) file.delete();

        // Runs whether or not the file existed, so a stale path is still dropped from the list.
        parent.adapter.items.remove(parent.position);
        parent.adapter.activity.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        // Rebinding builds fresh row listeners, so the rows after the removed one get their
        // shifted positions.
        parent.adapter.notifyDataSetChanged();

        if (parent.adapter.items.size() == 0) {
            Toast.makeText(parent.adapter.activity, "No Image Found..",
                    Toast.LENGTH_LONG).show();
        }
    }
}
