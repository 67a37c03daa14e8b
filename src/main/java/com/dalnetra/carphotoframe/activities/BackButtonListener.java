/*
 * Click listener that finishes the BackActivity it was built with, closing that screen when the
 * view is tapped.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final BackActivity activity;

    BackButtonListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
