/*
 * Shows a grid of 16 frames, each a FrameItem that pairs a t and an f mipmap resource, and clicks
 * are handled by FrameItemClickListener, which receives the activity. An interstitial ad is
 * created and starts loading when the activity is created. showAd only displays the ad once it has
 * finished loading.
 */
package com.dalnetra.carphotoframe.activities;

import android.os.Bundle;
import android.widget.GridView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.adapters.FrameAdapter;
import com.dalnetra.carphotoframe.models.FrameItem;

import java.util.ArrayList;

public class FrameList extends android.support.v7.app.AppCompatActivity {
    GridView frameGrid;
    ArrayList frameItems;
    FrameAdapter frameAdapter;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Items are added in grid order, so the position a click reports matches the numbers in the
     * resource names.
     */
    private void initFrameList() {
        frameItems = new ArrayList();
        frameItems.add(new FrameItem(R.mipmap.t1, R.mipmap.f1));
        frameItems.add(new FrameItem(R.mipmap.t2, R.mipmap.f2));
        frameItems.add(new FrameItem(R.mipmap.t3, R.mipmap.f3));
        frameItems.add(new FrameItem(R.mipmap.t4, R.mipmap.f4));
        frameItems.add(new FrameItem(R.mipmap.t5, R.mipmap.f5));
        frameItems.add(new FrameItem(R.mipmap.t6, R.mipmap.f6));
        frameItems.add(new FrameItem(R.mipmap.t7, R.mipmap.f7));
        frameItems.add(new FrameItem(R.mipmap.t8, R.mipmap.f8));
        frameItems.add(new FrameItem(R.mipmap.t9, R.mipmap.f9));
        frameItems.add(new FrameItem(R.mipmap.t10, R.mipmap.f10));
        frameItems.add(new FrameItem(R.mipmap.t11, R.mipmap.f11));
        frameItems.add(new FrameItem(R.mipmap.t12, R.mipmap.f12));
        frameItems.add(new FrameItem(R.mipmap.t13, R.mipmap.f13));
        frameItems.add(new FrameItem(R.mipmap.t14, R.mipmap.f14));
        frameItems.add(new FrameItem(R.mipmap.t15, R.mipmap.f15));
        frameItems.add(new FrameItem(R.mipmap.t16, R.mipmap.f16));
    }

    /**
     * The ad unit id comes from a string resource, and AdLoadListener receives this activity to
     * react to ad events.
     */
    private com.google.android.gms.ads.InterstitialAd createInterstitialAd() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdLoadListener(this));
        return interstitial;
    }

    /**
     * interstitialAd must already exist, which onCreate ensures by calling createInterstitialAd
     * first.
     */
    final void loadAd() {
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Does nothing if the ad was never created or has not finished loading, so it can be called at
     * any time.
     */
    final void showAd() {
        if (interstitialAd !=null && interstitialAd.isLoaded()) {interstitialAd.show();}
    }

    /**
     * The ad starts loading before the grid is built, and frameItems must be filled before
     * FrameAdapter is created from it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        interstitialAd = createInterstitialAd();
        loadAd();
        initFrameList();
        frameGrid = (GridView) findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this, frameItems);
        frameGrid.setAdapter(frameAdapter);
        frameGrid.setOnItemClickListener(new FrameItemClickListener(this));
    }
}
