package com.dalnetra.carphotoframe.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next editor interstitial once the shown one is closed.
 */
class AdMobListener extends AdListener {
    final ImageEditingActivity activity;

    AdMobListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs only after the user closes an ad, so the next editor ad is ready before it is needed.
     */
    @Override
    public void onAdClosed() {
        this.activity.loadAdMobAd();
    }
}
