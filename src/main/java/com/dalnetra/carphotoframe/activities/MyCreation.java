/*
 * Lists the pictures saved in the app's folder on external storage, or shows a placeholder image
 * when there are none. The file list lives in the shared AppUtils.savedImages and is rescanned
 * only while read permission is held. On API 23 and later a missing permission is requested under
 * code 5, and a grant reruns initViews to scan and rebind the list. Until then the list keeps
 * whatever it last held, and the placeholder choice is based on that.
 */
package com.dalnetra.carphotoframe.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.adapters.GalleryAdapter;
import com.dalnetra.carphotoframe.utility.AppUtils;

import java.io.File;
import java.util.Collections;

public class MyCreation extends Activity implements AdapterView.OnItemClickListener {

    ListView creationList;
    GalleryAdapter adapter;
    ImageView backButton, emptyImage;

    private void initViews() {
        emptyImage = (ImageView) findViewById(R.id.novideoimg);
        creationList = (ListView) findViewById(R.id.lstList);
        // Runs before the emptiness check, so a fresh scan, when allowed, decides between the list
        // and the placeholder.
        checkStoragePermission();
        if (AppUtils.savedImages.size() <= 0) {
            emptyImage.setVisibility(View.VISIBLE);
            creationList.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            creationList.setVisibility(View.VISIBLE);
        }
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new MyCreationCloseListener(this));

        adapter = new GalleryAdapter(this, AppUtils.savedImages);
        creationList.setAdapter(adapter);
    }

    private void checkStoragePermission() {
        // Below API 23 the permission is granted at install time, so the scan runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadCreations();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // This request's answer comes back to onRequestPermissionsResult under code 5.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        } else {
            loadCreations();
        }
    }

    /**
     * Clears the shared list, rescans the folder and puts the newest first.
     */
    private void loadCreations() {
        // Clearing first stops a rescan, such as the one after a grant, from adding the same files
        // twice.
        AppUtils.savedImages.clear();
        AppUtils.listSavedImages(new File(Environment.getExternalStorageDirectory(), AppUtils.folderName));
        Collections.reverse(AppUtils.savedImages);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant from the prompt shown on opening lists the pictures at once.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // initViews rescans the folder, updates the visibility of the list and placeholder,
            // and binds a new adapter.
            initViews();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        initViews();
    }

}
