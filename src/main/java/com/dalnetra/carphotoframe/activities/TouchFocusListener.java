/*
 * Makes the share caption field focusable in touch mode once it is touched; returning false passes
 * the touch on, so the field still handles that touch.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
    final ImageSaveFinalActivity activity;

    TouchFocusListener(ImageSaveFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.shareDetail.setFocusableInTouchMode(true);
        return false;
    }
}
