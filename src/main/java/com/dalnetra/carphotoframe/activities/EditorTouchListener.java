package com.dalnetra.carphotoframe.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls touchCallback.resetEditMode() on each touch and returns false, so the event still reaches
 * the view.
 */
class EditorTouchListener implements View.OnTouchListener {

    final ImageEditingActivity activity;

    EditorTouchListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.touchCallback.resetEditMode();

        return false;
    }
}
