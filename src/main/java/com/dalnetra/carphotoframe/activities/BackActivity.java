/*
 * Shows a grid of apps from a fetched or stored list, with yes and no buttons whose listeners
 * receive this activity; pressing back does nothing. When the device is online it requests data
 * from AppConstants.extraDataUrl and, if the shared cache AppConstants.extraDataList already has
 * items, shows them at once. When offline it parses JSON saved under "exit_json" in ConfigStore.
 * Fetched results come back through onExtraDataLoaded, which updates the shared cache and
 * refreshes the grid. A connectivity receiver is registered in onResume and unregistered in
 * onPause.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.adapters.AppStoreAdapter;
import com.dalnetra.carphotoframe.common.AppConstants;
import com.dalnetra.carphotoframe.parser.AppListParser;
import com.dalnetra.carphotoframe.parser.ConfigStore;
import com.dalnetra.carphotoframe.parser.DataCallback;
import com.dalnetra.carphotoframe.parser.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends android.support.v7.app.AppCompatActivity implements DataCallback {
    /**
     * The adapter is built on this activity-owned list, and showAppList refills it.
     */
    ArrayList appList;
    GridView appGrid;
    AppListParser dataParser;
    private TextView yesButton;
    private TextView noButton;
    BroadcastReceiver networkReceiver;
    private ConfigStore settings;

    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        dataParser = new AppListParser();
        settings = ConfigStore.getInstance(this);
        initViews();
        checkDataAndLoad();
    }

    private void initViews() {
        appList = new ArrayList();
        appGrid = (GridView) findViewById(R.id.gvAppList);
        noButton = (TextView) findViewById(R.id.btnNo);
        yesButton = (TextView) findViewById(R.id.btnYes);

        yesButton.setOnClickListener(new BackButtonListener(this));
        noButton.setOnClickListener(new HomeClickListener(this));


    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume; a new receiver is created on each resume,
        // so the one unregistered here is always the last one registered.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A receiver is registered with the CONNECTIVITY_ACTION filter on each resume and removed
        // in onPause.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The stored string must be a JSON object with a "data" array. An empty or missing string does
     * nothing, and a missing key or bad JSON is caught and logged, leaving the grid as it was.
     */
    private void loadExitJson() {
        String load = settings.getString("exit_json");
        if (!TextUtils.isEmpty(load)) {
            try {
                JSONObject object = new JSONObject(load);
                JSONArray data = object.getJSONArray("data");
                // An empty array is skipped, so the grid is not replaced with nothing.
                if (data.length() != 0) {
                    ArrayList arrayList = dataParser.parseList(data);
                    showAppList(arrayList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    private void fetchData() {
        dataParser.requestExtraData(this, AppConstants.extraDataUrl);
    }

    /**
     * This screen uses only the extra-data callback, so this one is left empty.
     */
    @Override
    public void onDataLoaded(ArrayList appList) {

    }

    @Override
    public void onExtraDataLoaded(ArrayList appList) {
        // A null or empty result is ignored, so neither the shared cache nor the grid gets cleared
        // by it.
        if (appList != null && appList.size() > 0) {
            AppConstants.extraDataList = appList;
            showAppList(appList);
        }

    }

    /**
     * The contents are copied into the activity's own list so that clearing it does not clear the
     * caller's list, which may be the shared AppConstants cache.
     */
    private void showAppList(ArrayList arrData) {

        appList.clear();

        for (int index = 0; index < arrData.size(); index++) {
            appList.add(arrData.get(index));
            Log.d("size", "setRecyclerView: " + appList.size());

        }
        AppStoreAdapter adpAppList = new AppStoreAdapter(this, appList);

        // The adapter is set through runOnUiThread, so it is applied on the main thread whichever
        // thread called showAppList.
        runOnUiThread(new SetAdapterRunnable(this, adpAppList));

        appGrid.setVisibility(View.VISIBLE);

    }

    /**
     * When online and the cache holds items, they are shown right away while the fetch that has
     * already started may replace them through onExtraDataLoaded; when the cache is empty, the
     * grid stays unchanged until that callback arrives.
     */
    public void checkDataAndLoad() {
        if (AppConstants.isOnline(this)) {


            fetchData();

            if (AppConstants.extraDataList.size() > 0) {
                showAppList(AppConstants.extraDataList);
            } else {
                fetchData();
            }

        } else {

            loadExitJson();
        }
    }

}
