package com.dalnetra.carphotoframe.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each saved picture once the media scanner has added it to the gallery.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageEditingActivity activity;

    MediaScanListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    /**
     * uri is null when the scan fails. Only the path is logged, so that case needs no check.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScanListener", "Scanned " + path);
    }
}
