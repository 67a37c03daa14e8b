/*
 * Runnable that sets a prebuilt AppStoreAdapter on the BackActivity's appGrid when run; since it
 * touches a view, it must run on the UI thread.
 */
package com.dalnetra.carphotoframe.activities;

import com.dalnetra.carphotoframe.adapters.AppStoreAdapter;

class SetAdapterRunnable implements Runnable {

    final BackActivity activity;
    final AppStoreAdapter adapter;

    SetAdapterRunnable(BackActivity activity, AppStoreAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {

        activity.appGrid.setAdapter(adapter);
    }
}
