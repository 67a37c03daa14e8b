/*
 * Seek bar listener for ImageEditingActivity that applies the bar's value as brightness to the
 * main image and keeps the bar visible.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.View;
import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final ImageEditingActivity activity;

    SeekBarChangeListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is offset by 100, so 0 gives 100 and 50 gives 150; fromUser is ignored, so
        // code-driven changes apply too.
        activity.applyBrightness(activity.mainImage, progress + 100);

        activity.brightnessSeekBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
