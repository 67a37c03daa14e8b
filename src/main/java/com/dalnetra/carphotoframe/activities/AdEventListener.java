package com.dalnetra.carphotoframe.activities;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.z;

/**
 * Only the fifth callback acts, calling a() on the activity's interstitial; the others are left
 * empty.
 */
class AdEventListener implements z {
    final ImageEditingActivity activity;
    AdEventListener(ImageEditingActivity activity){
        this.activity=activity;
    }

    @Override
    public void a(a_2 ads) {
    }
    @Override
    public void a(a_2 ads, h adError) {
    }
    @Override
    public void b(final a_2 ads) {
    }
    @Override
    public void c(final a_2 ads) {
    }
    @Override
    public void d(final a_2 ads) {
    }
    @Override
    public void e(a_2 ads) {
        this.activity.fbInterstitial.a();
    }
}
