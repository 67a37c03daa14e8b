/*
 * Broadcast receiver that, on each broadcast received while the device is online, calls the reload
 * method of the screen it was built with; a screen of any other type gets no call.
 */
package com.dalnetra.carphotoframe.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnetra.carphotoframe.activities.BackActivity;
import com.dalnetra.carphotoframe.activities.ImageSaveFinalActivity;
import com.dalnetra.carphotoframe.activities.MainActivity;
import com.dalnetra.carphotoframe.common.AppConstants;

/**
 * When the network comes back, reloads the screen that registered it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final Context screen;

    public NetworkChangeReceiver(Context screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving while offline are ignored, so a reload waits for a connected
        // network.
        if (!AppConstants.isOnline(context)) {
            return;
        }
        if (screen instanceof MainActivity) {
            ((MainActivity) screen).loadContent();
        } else if (screen instanceof ImageSaveFinalActivity) {
            ((ImageSaveFinalActivity) screen).loadContent();
        } else if (screen instanceof BackActivity) {
            ((BackActivity) screen).checkDataAndLoad();
        }
    }
}
