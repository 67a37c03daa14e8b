package com.dalnetra.carphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.carphotoframe.activities.ImageEditingActivity;
import com.dalnetra.carphotoframe.activities.ImageSaveFinalActivity;
import com.dalnetra.carphotoframe.activities.MainActivity;
import com.dalnetra.carphotoframe.activities.MyCreation;
import com.dalnetra.carphotoframe.parser.ConfigStore;
import com.dalnetra.carphotoframe.utility.AppUtils;

import feed.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests of the share screen shown after saving and of the My Creation gallery, both
 * working on real files in the app's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGalleryTest {
    private Application app;
    private File saved;

    @Before
    public void setUp() throws IOException {
        // Feed lists and links live in static fields, so they would otherwise carry over from the
        // previous test.
        TestSupport.resetShared();
        // The gallery tests compare this list exactly, so entries from an earlier test would make
        // them fail.
        AppUtils.savedImages.clear();
        app = RuntimeEnvironment.getApplication();
        // The baseline picture is 40x20 with modified time 1_000_000_000 ms. Later pictures use a
        // later name, time 2_000_000_000 and 20x40, so order and size tell them apart.
        saved = picture("20240101_120000.jpg", 1_000_000_000L, 40, 20);
        // The share screen reads the picture from these static fields, so they must be set before
        // any activity is built.
        ImageEditingActivity.editedBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ImageEditingActivity.savedImagePath = saved.getAbsolutePath();
    }

    // Each share button sends the saved file to its app with the default caption; More with the typed one.
    @Test
    public void shareButtonsSendSavedPictureWithCaption() {
        ImageSaveFinalActivity a = shareScreen();
        // Ids and packages pair up by index; reordering one array without the other mismatches
        // every assertion.
        int[] ids = {R.id.iv_Instagram, R.id.iv_Facebook, R.id.iv_Hike, R.id.iv_Whatsapp};
        String[] packages = {"com.instagram.android", "com.facebook.katana", "com.bsb.hike", "com.whatsapp"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertSend(shadowOf(a).getNextStartedActivity(), packages[i],
                    AppUtils.appName + " Create By : " + AppUtils.creatorName, saved);
        }
        EditText caption = a.findViewById(R.id.share_Detail);
        // Asserts that after a touch on the caption it is focusable in touch mode, then types into
        // it.
        caption.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(caption.isFocusableInTouchMode());
        caption.setText("My new car");
        a.findViewById(R.id.tv_more).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // More sends to no fixed package, so the package is null and the chooser lets the user
        // pick; the typed caption replaces the default one.
        assertSend(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null, "My new car", saved);
    }

    // App not installed: the button toasts instead of starting anything.
    @Test
    public void shareToMissingAppToasts() {
        // From here on, starting an activity that no installed app resolves throws, so every share
        // target counts as missing.
        shadowOf(app).checkActivities(true);
        ImageSaveFinalActivity a = shareScreen();
        a.findViewById(R.id.iv_Instagram).performClick();
        // Compared word for word with the app's toast text.
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Online: the share screen lists the feed's apps.
    @Test
    public void shareScreenListsFeedAppsOnline() throws Exception {
        // Stopped in finally so the server goes down even when the wait below times out.
        FeedServer server = FeedServer.start();
        try {
            RecyclerView list = shareScreen().findViewById(R.id.rvRelatedVideo);
            // The feed loads in the background; this polls the main looper until all four rows are
            // bound.
            TestSupport.waitFor(() -> list.getChildCount() == 4);
            // Compared as a set, so row order is not part of the check.
            assertEquals(new HashSet<>(Arrays.asList("Photo Collage", "Name Art", "Sketch Maker", "Wallpaper Pack")), names(list));
        } finally {
            server.stop();
        }
    }

    // Offline: the share screen lists the apps cached under "exit_json".
    @Test
    public void shareScreenListsCachedAppsOffline() {
        // Cache shape: a "data" array of app_name, logo and app_link entries; an empty logo is
        // accepted.
        ConfigStore.getInstance(app).putString("exit_json",
                "{\"data\":[{\"app_name\":\"Cached One\",\"logo\":\"\",\"app_link\":\"market://details?id=a\"},"
                        + "{\"app_name\":\"Cached Two\",\"logo\":\"\",\"app_link\":\"market://details?id=b\"}]}");
        // Must come before the screen is built so it takes the cached path instead of fetching.
        TestSupport.goOffline();
        RecyclerView list = shareScreen().findViewById(R.id.rvRelatedVideo);
        // No wait here: offline, the list is already filled when setup returns.
        assertEquals(new HashSet<>(Arrays.asList("Cached One", "Cached Two")), names(list));
        assertTrue(list.isShown());
    }

    // Home clears the task to MainActivity and closes; back closes.
    @Test
    public void homeClearsToMainAndBackCloses() {
        ImageSaveFinalActivity a = shareScreen();
        a.findViewById(R.id.iv_Home).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masked so other flags on the intent do not fail the check.
        assertEquals(flags, home.getFlags() & flags);
        assertTrue(a.isFinishing());
        // A fresh screen, since the first one is already finishing.
        ImageSaveFinalActivity b = shareScreen();
        b.findViewById(R.id.iv_Back_Share).performClick();
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    // My Creation lists the saved pictures newest first.
    @Test
    public void myCreationListsNewestFirst() throws IOException {
        File newer = picture("20240102_120000.jpg", 2_000_000_000L, 20, 40);
        MyCreation a = creations();
        assertEquals(View.GONE, a.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(2, ((ListView) a.findViewById(R.id.lstList)).getAdapter().getCount());
        assertEquals(Arrays.asList(newer.getAbsolutePath(), saved.getAbsolutePath()), AppUtils.savedImages);
    }

    // None saved: the placeholder shows instead of the list.
    @Test
    public void myCreationWithoutPicturesShowsPlaceholder() {
        // Removes the only picture so the folder is empty.
        assertTrue(saved.delete());
        MyCreation a = creations();
        assertEquals(View.VISIBLE, a.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lstList).getVisibility());
    }

    // A grant from the prompt shown on opening lists the pictures at once.
    @Test
    public void myCreationListsPicturesOnceGranted() {
        // Built without the read permission, so it prompts and shows the placeholder first.
        MyCreation a = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.novideoimg).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Answers with the request code the activity actually used.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, a.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(1, ((ListView) a.findViewById(R.id.lstList)).getAdapter().getCount());
    }

    // Tapping a cell's image previews that picture in a dialog.
    @Test
    public void tappingPicturePreviewsIt() throws IOException {
        picture("20240102_120000.jpg", 2_000_000_000L, 20, 40);
        // Newest first puts the 20x40 picture at 0, so position 1 is the 40x20 one the size checks
        // expect.
        cell(creations(), 1, R.id.imgIcon).performClick();
        ImageView shown = ShadowDialog.getLatestDialog().findViewById(R.id.imgDisplay);
        Drawable d = shown.getDrawable();
        assertEquals(40, d.getIntrinsicWidth());
        assertEquals(20, d.getIntrinsicHeight());
    }

    // Share on a cell opens the chooser with that picture as the stream.
    @Test
    public void sharePictureOpensChooser() {
        MyCreation a = creations();
        cell(a, 0, R.id.imgShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Set-as makes the picture the wallpaper.
    @Test
    @Config(shadows = ShareGalleryTest.Wallpaper.class)
    public void setAsMakesPictureTheWallpaper() {
        // Width 40 shows the cell's own picture, not the 20x40 one, reached the wallpaper.
        cell(creations(), 0, R.id.imgSetAs).performClick();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        assertEquals(40, Wallpaper.bitmap.getWidth());
    }

    /** The device's wallpaper service; Robolectric's own shadow of it fails on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static so the test can read the last bitmap passed in.
         */
        static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            Wallpaper.bitmap = bitmap;
        }

        /**
         * Does nothing, so the app's call succeeds without a real wallpaper service.
         */
        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }

    // DELETE on a cell removes that picture's file and list entry.
    @Test
    public void deleteConfirmedRemovesThatPicture() throws IOException {
        File newer = picture("20240102_120000.jpg", 2_000_000_000L, 20, 40);
        MyCreation a = creations();
        // Position 1 is the older picture; the newer one must survive.
        delete(a, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertTrue(newer.exists());
        assertEquals(Arrays.asList(newer.getAbsolutePath()), AppUtils.savedImages);
        assertEquals(1, ((ListView) a.findViewById(R.id.lstList)).getAdapter().getCount());
        // While pictures remain, deleting shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // Last one gone: deleting the only picture says "No Image Found..".
    @Test
    public void deletingLastPictureSaysNoImageFound() {
        MyCreation a = creations();
        delete(a, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertEquals(0, ((ListView) a.findViewById(R.id.lstList)).getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    // CANCEL keeps the picture.
    @Test
    public void cancelDeleteKeepsPicture() {
        MyCreation a = creations();
        AlertDialog dialog = delete(a, 0, DialogInterface.BUTTON_NEGATIVE);
        // The dialog is closed even though nothing was deleted.
        assertFalse(dialog.isShowing());
        assertTrue(saved.exists());
        assertEquals(1, ((ListView) a.findViewById(R.id.lstList)).getAdapter().getCount());
    }

    /**
     * Writes a real JPEG into the app's folder and sets its modified time. setLastModified returns
     * false on failure, hence the assert.
     */
    private File picture(String name, long modified, int width, int height) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private ImageSaveFinalActivity shareScreen() {
        return Robolectric.buildActivity(ImageSaveFinalActivity.class).setup().get();
    }

    private MyCreation creations() {
        // Granted before building so the screen lists pictures at once without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MyCreation.class).setup().get();
    }

    private static View cell(MyCreation a, int position, int id) {
        ListView list = a.findViewById(R.id.lstList);
        // A null convertView makes the adapter build a fresh cell with its click handlers. It is
        // not attached to the list, but its clicks act on that position.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static AlertDialog delete(MyCreation a, int position, int button) {
        cell(a, position, R.id.imgDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs work the button click posted, so deletion and refresh are done before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void assertSend(Intent send, String pkg, String text, File file) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out as children are read.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }
}
