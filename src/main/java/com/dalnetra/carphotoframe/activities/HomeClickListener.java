/*
 * Click handler that goes back to MainActivity: it starts it, finishes the current BackActivity
 * and replaces the transition with enter_transition and no exit animation.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.Intent;
import android.view.View;

import com.dalnetra.carphotoframe.R;

class HomeClickListener implements View.OnClickListener {

    final BackActivity activity;

    HomeClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.enter_transition, 0);
    }
}
