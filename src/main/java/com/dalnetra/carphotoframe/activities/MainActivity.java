/*
 * Home screen showing a two-row horizontal grid of app listings, start and my-creations entries, a
 * popup menu and ads; it also asks for storage, contacts and camera permissions. onCreate creates
 * the parser and config store, runs the one-time remote task, binds the views, and then
 * loadContent chooses a mode. Online mode loads ads and makes network requests whose results
 * arrive through onDataLoaded and onExtraDataLoaded. Offline mode reads listings and links from
 * the cached "splash1_json" config. Listing data is kept in static AppConstants lists so later
 * visits reuse it, and a connectivity receiver lives from onResume to onPause.
 */
package com.dalnetra.carphotoframe.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.adapters.AppStoreRecyclerAdapter;
import com.dalnetra.carphotoframe.common.AppConstants;
import com.dalnetra.carphotoframe.common.RemoteFetchTask;
import com.dalnetra.carphotoframe.parser.AppListParser;
import com.dalnetra.carphotoframe.parser.ConfigStore;
import com.dalnetra.carphotoframe.parser.DataCallback;
import com.dalnetra.carphotoframe.parser.NetworkChangeReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        DataCallback {

    private RecyclerView appList;
    private LinearLayout bannerLayout, startLayout, creationLayout;
    private AppListParser dataParser;
    private ConfigStore configStore;
    private AppStoreRecyclerAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    ImageView menuButton;
    LinearLayout nativeAdContainer, adLayout;
    NativeAd nativeAd;
    String gmStatus;
    /**
     * Static, so the preferences handle set in runGmFetch is shared by every instance of this
     * activity.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    InterstitialAd interstitialAd;
    LinearLayout moreLayout;
    /**
     * Read only in runGmFetch; a value of 0 there allows an empty "gm" value to be seeded.
     */
    private int startCount;

    /**
     * The same listener receives both the OK and the Cancel clicks.
     */
    private void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", onClickListener).create().show();
    }

    // the remote task runs only once; the "gm" preference records that it was started
    private void runGmFetch(String id) {
        prefs = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        gmStatus = prefs.getString("gm", "");
        // With startCount at 0 and nothing stored yet, "gm" is seeded with "0" and read back, so a
        // first launch goes on to the task below.
        if (startCount == 0) {
            if (gmStatus.equals("")) {
                SharedPreferences.Editor edt = prefs.edit();
                edt.putString("gm", "0");
                edt.commit();
                gmStatus = prefs.getString("gm", "");
            }
        }
        // An offline launch leaves "gm" at "0", so the task is tried again on the next online
        // launch. "1" is written only after execute returns, so an exception thrown by execute
        // also leaves "0" for a retry.
        if (AppConstants.isOnline(this)) {
            try {
                if (gmStatus.equals("0")) {
                    new RemoteFetchTask(getApplicationContext()).execute(id);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                } 
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, and makes the grid
     * visible.
     */
    private void populateAppList(ArrayList list) {
        appList.setVisibility(View.VISIBLE);
        adapter = new AppStoreRecyclerAdapter(this, list);
        appList.setAdapter(adapter);
    }

    private void initViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        menuButton = (ImageView) findViewById(R.id.menu);
        menuButton.setOnClickListener(this);
        startLayout = (LinearLayout) findViewById(R.id.llStart);
        creationLayout = (LinearLayout) findViewById(R.id.llMyCreation);
        startLayout.setOnClickListener(this);
        creationLayout.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        moreLayout.setOnClickListener(this);
    }

    /**
     * Creates and starts loading a new interstitial on each call, with MainAdListener set as its
     * listener; showInterstitialAd shows it only once it has loaded.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new MainAdListener(this));
        interstitialAd.loadAd();
    }

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    private void setupAppList() {
        // Two rows that scroll sideways; the fixed-size hint tells the RecyclerView that item
        // changes do not alter its own size.
        appList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        appList.setLayoutManager(layoutManager);
    }

    /**
     * Writes the bundled banner as a PNG at quality 100 to image.png in the external cache
     * directory, replacing any earlier copy. It then offers that file plus the app's store page
     * link through a chooser. A write failure is rethrown as a RuntimeException, so the chooser is
     * not reached.
     */
    final void shareApp() {
        Bitmap lastBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.banner);
        File f = new File(getExternalCacheDir() + "/image.png");
        try (FileOutputStream fos = new FileOutputStream(f)) {
            lastBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
        shareImageIntent.setType("image/*");
        shareImageIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(shareImageIntent,"Share Image using"));
    }

    private void fetchAppData() {
        dataParser.requestData(this, AppConstants.dataUrl);
    }

    private void fetchMoreData() {
        dataParser.requestExtraData(this, AppConstants.extraDataUrl);
    }

    private void loadCachedConfig() {
        // An empty or missing cached config returns early and changes nothing.
        String json = configStore.getString("splash1_json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject rootObject = new JSONObject(json);
            // Each link overrides its static default only when the value is present and non-empty.
            // The links are applied before "data" is read, so they stay even if that read fails.
            if (rootObject.optString("ac_link") != null
                    && !TextUtils.isEmpty(rootObject.optString("ac_link"))) {
                AppConstants.accountLink = rootObject.optString("ac_link");
            }
            if (rootObject.optString("privacy_link") != null
                    && !TextUtils.isEmpty(rootObject.optString("privacy_link"))) {
                AppConstants.privacyLink = rootObject.optString("privacy_link");
            }
            // getJSONArray throws when "data" is absent; that exception is caught and logged, and
            // no listings are shown. An empty array returns early.
            JSONArray elements = rootObject.getJSONArray("data");
            if (elements.length() == 0) {
                return;
            }
            ArrayList list = dataParser.parseList(elements);
            populateAppList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when all five permissions are already held. Otherwise it requests just the
     * missing ones under code 101 and returns false, and the answer arrives in
     * onRequestPermissionsResult. For example, with only CAMERA missing the request array is
     * [CAMERA]. onCreate does not use the return value.
     */
    final boolean checkPermissions() {

        int readContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS);
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);


        final List<String> permissionsList = new ArrayList<>();
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readContactsPermission != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.READ_CONTACTS);

        if (readStoragePermission != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writeContactsPermission != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_CONTACTS);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.CAMERA);

        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(new String[permissionsList.size()]),
                    101);
            return false;
        }

        return true;
    }

    /**
     * Opens any link with ACTION_VIEW. When no installed app can handle it, startActivity throws
     * ActivityNotFoundException, and a toast is shown instead.
     */
    public void openPlayStore(String link) {
        Uri uri = Uri.parse(link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback from dataParser.requestData. A null or empty result is ignored, so the earlier
     * shared list and grid stay unchanged; a non-empty list replaces AppConstants.dataList for
     * reuse elsewhere.
     */
    @Override
    public void onDataLoaded(ArrayList list) {
        if (list != null && list.size() > 0) {
            AppConstants.dataList = list;
            populateAppList(list);
        }
    }

    @Override
    public void onExtraDataLoaded(ArrayList list) {
        if (list != null && list.size() > 0) {
            AppConstants.extraDataList = list;
        }
    }

    public void loadContent() {
        if (AppConstants.isOnline(this)) {
            // Online, the native ad area replaces the static banner, and both ad types start
            // loading.
            bannerLayout.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            loadNativeAd();
            loadInterstitialAd();
            fetchAppData();
            // The extra list is requested again only while the shared copy is still empty.
            if (AppConstants.extraDataList.size() <= 0) {
                fetchMoreData();
            }

            // A list kept from an earlier load is shown at once; otherwise the grid fills when
            // onDataLoaded fires.
            if (AppConstants.dataList.size() > 0) {
                populateAppList(AppConstants.dataList);
            } else {
                fetchAppData();
            }
        } else {
            // Offline, listings and links come from the cached config, and the static banner takes
            // the place of the native ad area.
            loadCachedConfig();
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new native ad with NativeAdLoadListener set as its listener and starts
     * loading it.
     */
    public void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdLoadListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity itself. It starts BackActivity with NEW_TASK and
        // CLEAR_TASK, so the task that BackActivity lands in is cleared first.
        Intent intent = new Intent(this, BackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                showPopup(view);
                break;
            case R.id.llStart:
                // Navigation comes first. The interstitial appears only if it has already finished
                // loading; otherwise the tap just navigates.
                startActivity(new Intent(MainActivity.this, FrameList.class));
                showInterstitialAd();
                break;
            case R.id.llMyCreation:
                startActivity(new Intent(MainActivity.this, MyCreation.class));
                showInterstitialAd();
                break;
            case R.id.llMore:
                // Needs both a connection and a non-null account link; if either is missing, the
                // no-connection toast is shown.
                if (AppConstants.isOnline(this) && AppConstants.accountLink != null) {
                    openPlayStore(AppConstants.accountLink);
                } else {
                    Toast.makeText(this,
                            "No Internet Connection..", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before any content is set, so these calls come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The parser and config store must exist before loadContent, and initViews must run before
        // setupAppList and loadContent, which use the views.
        dataParser = new AppListParser();
        configStore = ConfigStore.getInstance(MainActivity.this);
        runGmFetch(getResources().getString(R.string.app_name));
        initViews();
        setupAppList();
        loadContent();
        checkPermissions();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removes the receiver created in the latest onResume; the two calls stay paired across
        // each pause and resume.
        unregisterReceiver(networkReceiver);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Codes 1 and 110 read grantResults[0] without a length check, so an empty result
                // array would throw. A denial asks again only while the system still shows the prompt.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant under code 1 goes straight into sharing the app image.
                    shareApp();
                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
                break;
            case 110:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                110);
                    }
                }
                break;
            case 101: {


                // Each permission starts as granted, so one missing from the reply counts as
                // granted.
                Map<String, Integer> permissionResults = new HashMap<>();

                permissionResults.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Reply entries overwrite the granted defaults by name, so only
                        // permissions that actually appear in the reply can make the check below
                        // fail.
                        permissionResults.put(permissions[i], grantResults[i]);
                    }

                    // The map holds Integer values that are unboxed for each comparison; all five
                    // must be granted to reach the success log.
                    if (permissionResults.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && permissionResults.get(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && permissionResults.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            ) {

                        Log.d("MainActivity", "sms & location services permission granted");
                    } else {

                        Log.d("MainActivity", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (
                                ActivityCompat
                                        .shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                                        || ActivityCompat
                                        .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        || ActivityCompat
                                        .shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        || ActivityCompat
                                        .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)
                                        || ActivityCompat
                                        .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                ) {
                            // The dialog appears only while at least one denied permission can
                            // still be asked for; if every denial is permanent, nothing more
                            // happens.
                            showDialog("SMS and Location Services Permission required for this app", new MainPermissionDialogListener(this));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void showPopup(View v) {
        // Inflates main_menu into a popup anchored on the tapped view; item taps are handled by
        // MainMenuItemListener.
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
        try {
            Class<?> classPopupHelper = Class.forName(popup.getClass().getName());
            Field mPopup = classPopupHelper.getDeclaredField("mPopup");
            mPopup.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                }
            }
        }

        popup.setOnMenuItemClickListener(new MainMenuItemListener(this));

        popup.show();
    }
}
