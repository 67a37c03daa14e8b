package com.dalnetra.carphotoframe.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Feed addresses, the links the feeds give and the lists loaded from them, shared by every screen.
 */
public class AppConstants {
    /**
     * The "feed.url" setting gives the feed server's base address; by default the feed stand-in on
     * this machine.
     */
    public static String dataUrl = System.getProperty("feed.url", "http://localhost:18089") + "/main.json";
    /**
     * Uses the same base as dataUrl, so one setting moves both feeds.
     */
    public static String extraDataUrl = System.getProperty("feed.url", "http://localhost:18089") + "/exit.json";
    // Null until a feed or the cached copy gives ac_link / privacy_link.
    public static String accountLink;
    public static String privacyLink;
    /**
     * Shared lists that the screens fill and read. Nothing here ever clears them.
     */
    public static ArrayList dataList = new ArrayList();
    public static ArrayList extraDataList = new ArrayList();

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
