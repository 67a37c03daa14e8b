package com.dalnetra.carphotoframe.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * App-wide names, and the list of saved pictures that the creation screens share.
 */
public class AppUtils {
    public static String appName = "Car Photo Frame";
    public static String creatorName = "Dalnetra";
    /** The folder under external storage where edited pictures are saved. */
    public static String folderName = "CarPhotoFrame";
    /**
     * Never cleared here. Listing the folder twice without clearing adds each picture twice.
     */
    public static ArrayList<String> savedImages = new ArrayList<>();

    /**
     * Adds the paths of the folder's pictures to savedImages, oldest first; a missing folder adds
     * nothing.
     */
    public static void listSavedImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Ties on modification time are ordered by name, so the order does not change between
        // runs.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        for (File file : files) {
            // Lower-cased so .JPG, .JPEG and .PNG count as well.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                savedImages.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The file path behind a gallery content Uri, or the Uri's own path when there is none.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing DATA column, an empty result or a null value all fall back to the
                    // Uri's path.
                    if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                } finally {
                    // Closed on every way out, including the early return.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
