package com.dalnetra.carphotoframe.common;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.dalnetra.carphotoframe.parser.AppListParser;
import com.dalnetra.carphotoframe.parser.ConfigStore;

/**
 * Fetches both feeds for the named app and caches them under "splash1_json" and "exit_json", where
 * the offline screens read them.
 */
public class RemoteFetchTask extends AsyncTask<String, Void, Void> {
    private final ConfigStore configStore;

    public RemoteFetchTask(Context context) {
        configStore = ConfigStore.getInstance(context);
    }

    @Override
    protected Void doInBackground(String... params) {
        // params[0] is the app name and is required. It is encoded so spaces or & cannot break the
        // query.
        String query = "?app=" + Uri.encode(params[0]);
        try {
            // A value is stored only after its download succeeds, so a failure keeps the last
            // cached copy. If this first download fails, the exit feed is not fetched.
            configStore.putString("splash1_json", AppListParser.download(AppConstants.dataUrl + query));
            configStore.putString("exit_json", AppListParser.download(AppConstants.extraDataUrl + query));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
