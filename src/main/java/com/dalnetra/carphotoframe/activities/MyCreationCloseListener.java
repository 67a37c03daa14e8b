/*
 * Click listener that finishes the MyCreation screen it holds, closing it when tapped.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.View;

class MyCreationCloseListener implements View.OnClickListener {

    final MyCreation activity;

    MyCreationCloseListener(MyCreation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
