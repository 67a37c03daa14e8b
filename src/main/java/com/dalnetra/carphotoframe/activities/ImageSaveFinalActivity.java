/*
 * Final share screen shown after an image is edited and saved. It previews the edited bitmap and
 * shares the saved file, both read from static fields of ImageEditingActivity, which must be set
 * before this screen opens. An optional caption supplies the share text, and each share button
 * pins the intent to one app package, while "more" opens a system chooser. App listings fill a
 * two-row horizontal grid: they are reused from the shared AppConstants.dataList, requested over
 * the network, or read offline from the cached "exit_json" config. A connectivity receiver exists
 * from onResume to onPause.
 */
package com.dalnetra.carphotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.adapters.AppStoreRecyclerAdapter;
import com.dalnetra.carphotoframe.common.AppConstants;
import com.dalnetra.carphotoframe.parser.AppListParser;
import com.dalnetra.carphotoframe.parser.ConfigStore;
import com.dalnetra.carphotoframe.parser.DataCallback;
import com.dalnetra.carphotoframe.parser.NetworkChangeReceiver;
import com.dalnetra.carphotoframe.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveFinalActivity extends Activity implements View.OnClickListener, DataCallback {

    private ImageView previewImage, instagramButton, facebookButton, hikeButton, whatsappButton, backButton, homeButton;
    private TextView moreText;
    private CardView card;
    EditText shareDetail;
    private String shareText;
    private int screenWidth;
    private RecyclerView relatedList;
    private LinearLayout adContainer, mainLayout;
    private GridLayoutManager layoutManager;
    private AppStoreRecyclerAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    private AppListParser dataParser;
    private ConfigStore configStore;

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        card = (CardView) findViewById(R.id.crd);
        // The card is half the screen wide and width/1.7 tall; on a 1080 px wide screen that is
        // 540 by 635 px (1080/1.7 = 635.29, cast down).
        card.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, (int)(screenWidth / 1.7)));

        previewImage = (ImageView) findViewById(R.id.iv_Show_Image);
        previewImage.setImageBitmap(ImageEditingActivity.editedBitmap);

        shareDetail = (EditText) findViewById(R.id.share_Detail);
        // The caption starts unfocusable; TouchFocusListener makes it focusable in touch mode once
        // it is touched.
        shareDetail.setFocusable(false);
        shareDetail.setOnTouchListener(new TouchFocusListener(this));

        relatedList = (RecyclerView) findViewById(R.id.rvRelatedVideo);
        // Two rows that scroll sideways.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        relatedList.setLayoutManager(layoutManager);

        mainLayout = (LinearLayout) findViewById(R.id.ll1);
        adContainer = (LinearLayout) findViewById(R.id.llAdView);

        instagramButton = (ImageView) findViewById(R.id.iv_Instagram);
        facebookButton = (ImageView) findViewById(R.id.iv_Facebook);
        hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        whatsappButton = (ImageView) findViewById(R.id.iv_Whatsapp);
        moreText = (TextView) findViewById(R.id.tv_more);

        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        hikeButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreText.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.iv_Back_Share);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) findViewById(R.id.iv_Home);
        homeButton.setOnClickListener(this);
    }

    private void fetchData() {
        dataParser.requestData(this, AppConstants.dataUrl);
    }

    private void loadCachedData() {
        // A missing or empty cache returns early and leaves the grid as it is.
        String json = configStore.getString("exit_json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // getJSONArray throws when "data" is absent; the exception is caught and logged, and
            // the grid is not filled. An empty array also returns without filling it.
            JSONArray elements = new JSONObject(json).getJSONArray("data");
            if (elements.length() == 0) {
                return;
            }
            ArrayList list = dataParser.parseList(elements);
            populateList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for fresh network results: makes the grid visible and keeps the list in the order it
     * arrived.
     */
    private void showList(ArrayList list) {
        relatedList.setVisibility(View.VISIBLE);
        adapter = new AppStoreRecyclerAdapter(this, list);
        relatedList.setAdapter(adapter);
    }

    public void loadContent() {
        if (AppConstants.isOnline(this)) {
            // Online, the ad area is shown, and a list kept from an earlier load is reused instead
            // of being requested again.
            adContainer.setVisibility(View.VISIBLE);
            if (AppConstants.dataList.size() > 0) {
                populateList(AppConstants.dataList);
            } else {
                fetchData();
            }

        } else {
            // Offline, only cached listings can appear and the ad area is hidden.
            loadCachedData();
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(ArrayList list) {
        if (list != null && list.size() > 0) {
            AppConstants.dataList = list;
            showList(list);
        }
    }

    @Override
    public void onExtraDataLoaded(ArrayList list) {
    }

    public void populateList(ArrayList list) {
        // Shuffles the passed list in place, so when it is AppConstants.dataList the shared order
        // changes for every screen that reads it. Unlike showList, it does not touch the grid's
        // visibility.
        Collections.shuffle(list);
        adapter = new AppStoreRecyclerAdapter(this, list);
        relatedList.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // An empty caption falls back to the app name followed by " Create By : " and the creator
        // name.
        if (shareDetail.getText().toString().equals("")) {
            shareText = AppUtils.appName + " Create By : " + AppUtils.creatorName;
        } else {
            shareText = shareDetail.getText().toString();
        }
        // The intent is built on every click, before the switch, including back and home, which do
        // not use it.
        Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
        shareImageIntent.setType("image/*");
        shareImageIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.savedImagePath)));
        switch (v.getId()) {
            case R.id.iv_Instagram:
                try {
                    // setPackage limits the intent to that one app; when the app is not installed,
                    // startActivity throws, and the catch shows a toast instead of crashing.
                    shareImageIntent.setPackage("com.instagram.android");
                    startActivity(shareImageIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Facebook:
                try {
                    shareImageIntent.setPackage("com.facebook.katana");
                    startActivity(shareImageIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    shareImageIntent.setPackage("com.bsb.hike");
                    startActivity(shareImageIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Whatsapp:
                try {
                    shareImageIntent.setPackage("com.whatsapp");
                    startActivity(shareImageIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_more:
                // No package is set here, so the user can pick any app that accepts images.
                startActivity(Intent.createChooser(shareImageIntent, "Share Image using"));
                break;
            case R.id.iv_Back_Share:
                finish();
                break;
            case R.id.iv_Home:
                Intent iHome = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK starts the home screen in a fresh task with
                // the older activities removed. The intent also carries a ToHome extra set to
                // true.
                iHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                iHome.putExtra("ToHome", true);
                startActivity(iHome);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_final);
        // The parser and config store have to exist before loadContent uses them, and initViews
        // has to run before loadContent fills the grid.
        dataParser = new AppListParser();
        configStore = ConfigStore.getInstance(this);
        initViews();
        loadContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created by the matching onResume, so registration and removal
        // stay paired across each pause and resume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
