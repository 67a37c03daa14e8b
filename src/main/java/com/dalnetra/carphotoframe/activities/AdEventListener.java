/*
 * Listens to interstitial ad events for ImageEditingActivity. Its one job is to fetch a new ad
 * into the activity's fbInterstitial each time the shown one is closed.
 */
package com.dalnetra.carphotoframe.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Only onInterstitialDismissed acts, loading the activity's interstitial again; the others are
 * left empty.
 */
class AdEventListener implements InterstitialAdListener {
    final ImageEditingActivity activity;
    AdEventListener(ImageEditingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdLoaded(Ad ads) {
    }
    @Override
    public void onError(Ad ads, AdError adError) {
    }
    @Override
    public void onAdClicked(final Ad ads) {
    }
    @Override
    public void onLoggingImpression(final Ad ads) {
    }
    @Override
    public void onInterstitialDisplayed(final Ad ads) {
    }
    @Override
    public void onInterstitialDismissed(Ad ads) {
        // Reloads only on dismissal. A failed load reaches onError, which does nothing, so no
        // retry happens here.
        this.activity.fbInterstitial.loadAd();
    }
}
