/*
 * Shares one gallery photo through the system chooser. The intent carries a file URI for the row's
 * path as its stream, plus a caption built from AppUtils.appName and AppUtils.creatorName.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalnetra.carphotoframe.utility.AppUtils;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;

    ShareClickListener(GalleryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.appName
                + " Created By : "
                + AppUtils.creatorName);
        sendIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File((String) adapter.items.get(position))));

        adapter.activity.startActivity(Intent.createChooser(sendIntent,
                "Share Image using"));
    }
}
