/*
 * Opens a full-screen, title-less translucent dialog that shows one saved photo from its path. The
 * dialog is sized to the display and closes on a touch outside its content.
 */
package com.dalnetra.carphotoframe.adapters;

import android.app.Dialog;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.utility.AppUtils;

class ImagePreviewListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;
    ImagePreviewListener(GalleryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(adapter.activity,
                android.R.style.Theme_Translucent);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_fullscreen_image);
        // Set after the content, this forces the window to the measured display size, for example
        // 1080 by 1920 pixels, instead of the default dialog size.
        dialog.getWindow().setLayout(width, height);
        dialog.setCanceledOnTouchOutside(true);
        ImageView image = (ImageView) dialog
                .findViewById(R.id.imgDisplay);

        image.setClipToOutline(true);

        // Reads AppUtils.savedImages rather than the adapter's list, so both must share the same
        // order.
        image.setImageURI(Uri
                .parse((String) AppUtils.savedImages.get(position)));
        dialog.show();
    }
}
