/*
 * Fills MainActivity's native ad container once the ad loads: it inflates the ad_unit layout,
 * copies the ad's text, icon and media into it, adds an AdChoices view, and registers the
 * container so taps on the title or button count as ad clicks. The activity's nativeAd is read
 * rather than the callback's ad argument, so it must be the ad this listener was attached to.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dalnetra.carphotoframe.R;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements AdListener {

    final MainActivity activity;

    NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against the container for its layout params but not attached yet; it is added
        // below.
        activity.adLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, activity.nativeAdContainer, false);

        // Clearing first means each load leaves exactly one ad layout in the container.
        if (activity.nativeAdContainer != null) activity.nativeAdContainer.removeAllViews();

        activity.nativeAdContainer.addView(activity.adLayout);

        ImageView adIcon = (ImageView) activity.adLayout.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) activity.adLayout.findViewById(R.id.native_ad_title);
        MediaView adMedia = (MediaView) activity.adLayout.findViewById(R.id.native_ad_media);
        TextView adSocialContext = (TextView) activity.adLayout.findViewById(R.id.native_ad_social_context);
        TextView adBody = (TextView) activity.adLayout.findViewById(R.id.native_ad_body);
        Button adCallToAction = (Button) activity.adLayout.findViewById(R.id.native_ad_call_to_action);

        adTitle.setText(activity.nativeAd.getAdTitle());
        adSocialContext.setText(activity.nativeAd.getAdSocialContext());
        adBody.setText(activity.nativeAd.getAdBody());
        adCallToAction.setText(activity.nativeAd.getAdCallToAction());

        // The icon comes from the ad's icon image and is shown in adIcon.
        NativeAd.downloadAndDisplayImage(activity.nativeAd.getAdIcon(), adIcon);
        adMedia.setNativeAd(activity.nativeAd);

        LinearLayout adChoicesContainer = (LinearLayout) activity.adLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Only the title and the call-to-action button are listed as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        activity.nativeAd.registerViewForInteraction(activity.nativeAdContainer, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
