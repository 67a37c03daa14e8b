/*
 * Keeps one ConfigStore per application context, reading and writing strings in the private
 * "config" preferences file.
 */
package com.dalnetra.carphotoframe.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One store over the app's shared preferences, holding the cached feeds.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        // An instance built for another application context is replaced; the application context
        // is stored, not the caller's, so a passed activity is not held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes in the background, while later reads in this process see the value at once.
        prefs.edit().putString(key, value).apply();
    }
}
