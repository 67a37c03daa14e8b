/*
 * Handles MainActivity's popup menu: share, rate, privacy policy and more apps. Share may first
 * need a runtime storage permission, and the two link items check connectivity and a configured
 * link before opening anything.
 */
package com.dalnetra.carphotoframe.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.common.AppConstants;

class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final MainActivity activity;

    MainMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.share:

                // From API 23 the storage permission is granted at runtime; when it is missing, a
                // request with code 0x01 is made and sharing does not start during this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        activity.shareApp();
                    } else {
                        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0x01);
                        }
                    }
                } else {
                    // Below API 23 the permission is granted at install time, so sharing starts at
                    // once.
                    activity.shareApp();
                }
                break;
            case R.id.rate: {

                // The store URI is built from this app's own package name.
                activity.openPlayStore("market://details?id=" + activity.getPackageName());
            }
            break;
            case R.id.policy: {

                // The same toast appears when the device is online but privacyLink is null.
                if (!(AppConstants.isOnline(activity)) || AppConstants.privacyLink == null) {
                    Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, WebActivity.class);
                    activity.startActivity(intent);
                }
            }
            break;
            case R.id.more:

                 // Opens the accountLink only when online and set; otherwise shows the
                 // no-connection toast.
                 if (!(AppConstants.isOnline(activity)) || AppConstants.accountLink == null) {
                     Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                 } else {
                     activity.openPlayStore(AppConstants.accountLink);
                 }
                break;
        }

        // Every item, including any id not matched above, is reported as handled.
        return true;
    }
}
