// Stand-in for Facebook Audience Network's NativeAd: offline; loadAd() reports onAdLoaded on the main thread,
// texts are empty and the icon draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import java.util.List;

/**
 * No request is made: loadAd never reports onError, unlike Audience Network, which fetches ads
 * remotely and can fail; registerViewForInteraction tracks no clicks.
 */
public class NativeAd implements Ad {
    public static class Image {}

    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public String getAdTitle() { return ""; }

    public String getAdSocialContext() { return ""; }

    public String getAdBody() { return ""; }

    public String getAdCallToAction() { return ""; }

    public Image getAdIcon() { return new Image(); }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (view != null) view.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {}
}
