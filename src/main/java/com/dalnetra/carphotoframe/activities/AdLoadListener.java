package com.dalnetra.carphotoframe.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next frame-list interstitial once the shown one is closed.
 */
class AdLoadListener extends AdListener {
    final FrameList activity;

    AdLoadListener(FrameList activity) {
        this.activity = activity;
    }

    /**
     * Runs only after the user closes an ad, so the next one is ready for the following show.
     */
    @Override
    public void onAdClosed() {
        this.activity.loadAd();
    }
}
