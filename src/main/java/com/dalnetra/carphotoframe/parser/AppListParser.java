/*
 * Downloads a JSON feed on a background task, copies its non-empty ac_link and privacy_link into
 * AppConstants, and turns its data array into AppItem objects. requestData and requestExtraData
 * start the same FeedTask and differ only in which DataCallback method gets the list;
 * RemoteFetchTask calls download directly.
 */
package com.dalnetra.carphotoframe.parser;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalnetra.carphotoframe.common.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a feed in the background, keeps its links and hands its app list to the callback on the
 * main thread; a failed fetch hands on null.
 */
public class AppListParser {

    public void requestData(DataCallback callback, String url) {
        new FeedTask(this, callback, false).execute(url);
    }

    public void requestExtraData(DataCallback callback, String url) {
        new FeedTask(this, callback, true).execute(url);
    }

    /**
     * A missing app_name, logo or app_link becomes an empty string through optString; an element
     * that is not an object throws.
     */
    public ArrayList parseList(JSONArray elements) throws JSONException {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < elements.length(); i++) {
            JSONObject app = elements.getJSONObject(i);
            list.add(new AppItem(app.optString("app_name"), app.optString("logo"),
                    app.optString("app_link")));
        }
        return list;
    }

    public static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Both timeouts are ten seconds, so a stalled server fails the fetch instead of blocking
        // the task.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, after the stream has been closed.
            connection.disconnect();
        }
    }

    static class FeedTask extends AsyncTask<String, Void, ArrayList> {
        final AppListParser parser;
        final DataCallback callback;
        final boolean extra;

        FeedTask(AppListParser parser, DataCallback callback, boolean extra) {
            this.parser = parser;
            this.callback = callback;
            this.extra = extra;
        }

        @Override
        protected ArrayList doInBackground(String... urls) {
            try {
                JSONObject root = new JSONObject(download(urls[0]));
                // Links are replaced only by non-empty values, so a feed that lacks them keeps the
                // ones already known.
                if (!TextUtils.isEmpty(root.optString("ac_link"))) {
                    AppConstants.accountLink = root.optString("ac_link");
                }
                if (!TextUtils.isEmpty(root.optString("privacy_link"))) {
                    AppConstants.privacyLink = root.optString("privacy_link");
                }
                // A root without a data array throws here, and the catch turns that into null.
                return parser.parseList(root.getJSONArray("data"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread with the list or null, choosing the callback by the extra flag.
         */
        @Override
        protected void onPostExecute(ArrayList list) {
            if (extra) {
                callback.onExtraDataLoaded(list);
            } else {
                callback.onDataLoaded(list);
            }
        }
    }
}
