package com.dalnetra.carphotoframe.activities;

import com.facebook.ads.a_2;

/**
 * Only callback e does anything; it calls a() on the activity's interstitialAd, and every other
 * callback ignores its event.
 */
class MainAdListener implements com.facebook.ads.z {

    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad, com.facebook.ads.h adError) {

    }

    @Override
    public void a(a_2 ad) {

    }

    @Override
    public void b(a_2 ad) {

    }

    @Override
    public void c(a_2 ad) {

    }

    @Override
    public void d(a_2 ad) {

    }

    @Override
    public void e(a_2 ad) {
        activity.interstitialAd.a();
    }
}
