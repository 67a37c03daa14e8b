/*
 * Robolectric tests for the home screen (MainActivity), the exit screen (BackActivity) and the
 * privacy page (WebActivity), run against a feed server started once for the whole class. Each
 * test starts from TestSupport.resetShared(), builds activities through home() and back(), then
 * drives clicks, popup-menu items and permission answers. It checks the results through shadows:
 * started intents, toasts, dialogs, permission requests and list child counts. Tests share static
 * state: AppConstants.dataUrl and its links, the ConfigStore entries "splash1_json" and
 * "exit_json", and the "gm" preference. restore() drains queued background work and puts dataUrl
 * back, so one test's fetch or URL change cannot carry into the next.
 */
package com.dalnetra.carphotoframe;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnetra.carphotoframe.activities.BackActivity;
import com.dalnetra.carphotoframe.activities.FrameList;
import com.dalnetra.carphotoframe.activities.MainActivity;
import com.dalnetra.carphotoframe.activities.MyCreation;
import com.dalnetra.carphotoframe.activities.WebActivity;
import com.dalnetra.carphotoframe.common.AppConstants;
import com.dalnetra.carphotoframe.parser.ConfigStore;

import feed.FeedServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * BASE is the feed URL with "main.json" removed, so BASE + "privacy.html" or BASE +
     * "none.json" names a sibling file on the same server. For example, ".../main.json" gives BASE
     * ".../". replace removes every occurrence, not just the last.
     */
    static final String MAIN = AppConstants.dataUrl, BASE = MAIN.replace("main.json", "");
    static final String NO_NET = "No Internet Connection..", NO_PLAY = "You don't have Google Play installed";
    /**
     * Two entries with empty logos and market links; a screen fed this array shows exactly two
     * children.
     */
    static final String APPS = "[{\"app_name\":\"A\",\"logo\":\"\",\"app_link\":\"market://a\"},{\"app_name\":\"B\",\"logo\":\"\",\"app_link\":\"market://b\"}]";
    /**
     * Action of the intent Robolectric records when an activity requests runtime permissions.
     * started() skips these intents and answer() consumes one.
     */
    static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Started once for the class and shared by every test; other is a per-test server, stopped in
     * restore() when a test sets it.
     */
    static FeedServer server;
    FeedServer other;
    /**
     * Gives each test a fresh directory, which the second feed server serves from in
     * emptyOrMissingListListsNothing.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass public static void startFeed() throws Exception { server = FeedServer.start(); }

    @AfterClass public static void stopFeed() { server.stop(); }

    @Before public void reset() { TestSupport.resetShared(); }

    /**
     * SERIAL_EXECUTOR runs tasks one at a time in submission order, so countDown only runs after
     * every task queued before it has finished. Without this, a fetch from the previous test could
     * write the cache or AppConstants after the next test's reset. await's result is ignored, so a
     * 20-second timeout lets teardown go on anyway.
     */
    @After public void restore() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(20, TimeUnit.SECONDS);
        // Several tests point dataUrl at other feeds; putting MAIN back keeps later tests on the
        // main feed.
        AppConstants.dataUrl = MAIN;
        if (other != null) other.stop();
    }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * setup() takes the activity through create, start and resume, so its startup permission
     * request and its feed loading have begun by the time this returns.
     */
    static MainActivity home() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    static BackActivity back() { return Robolectric.buildActivity(BackActivity.class).setup().get(); }

    static ViewGroup list(Activity a) { return a.findViewById(R.id.rvApplist); }

    static int grid(BackActivity b) {
        GridView g = b.findViewById(R.id.gvAppList);
        // With no adapter set, as when offline and nothing is cached, the count is reported as 0
        // instead of failing.
        return g.getAdapter() == null ? 0 : g.getAdapter().getCount();
    }

    static Intent started(Activity a) {
        Intent i;
        // Pops started intents until one that is not a permission request appears, or the queue is
        // empty (null). MainActivity asks for permissions at startup, so without the skip that
        // request would be taken for the activity under test.
        do i = shadowOf(a).getNextStartedActivity(); while (i != null && ASK.equals(i.getAction()));
        return i;
    }

    static void answer(Activity a, String[] names, int... results) {
        // Precondition: the next started intent must be a permission request; any other intent
        // fails the assertion, and an empty queue throws on getAction().
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(ASK, request.getAction());
        // Feeding back the names and results extras, paired by index, makes Robolectric deliver
        // them to the activity's onRequestPermissionsResult.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    static void menu(MainActivity a, int id) {
        // Clicking the menu view opens the popup; the item is then run by id on the most recent
        // popup menu.
        a.findViewById(R.id.menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
    }

    static void cache(String key, String json) { ConfigStore.getInstance(app()).putString(key, json); }

    /**
     * Reads "gm" from the preferences file named after the package; returns "" when the key was
     * never written.
     */
    static String gm() { return app().getSharedPreferences(app().getPackageName(), 0).getString("gm", ""); }

    static void online() {
        // Marks a connected Wi-Fi network as active, then broadcasts CONNECTIVITY_ACTION so the
        // activities' receivers react. Without the broadcast, already-open screens would not
        // refetch, as networkComingBackReloadsHomeList and offlineExitScreenUsesCachedExitFeed
        // require.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static void noConnectionToasts(MainActivity a) {
        // Id 0 stands for the llMore button; the other two ids are popup-menu items. The toast is
        // reset before each click, so the latest toast belongs to that click alone.
        for (int id : new int[] {0, R.id.more, R.id.policy}) {
            ShadowToast.reset();
            if (id == 0) a.findViewById(R.id.llMore).performClick(); else menu(a, id);
            assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        }
        // None of the three clicks may have started an activity.
        assertNull(started(a));
    }

    @Test // online home lists the main feed, fills the ad unit, Start and My Creation open their screens
    public void onlineHomeListsMainFeedFillsAdAndOpensScreens() throws Exception {
        MainActivity a = home();
        // The main feed has four entries; the first is "Photo Collage".
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
        assertEquals("Photo Collage", ((TextView) list(a).getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        // Online, the banner is hidden and the native ad container holds one inflated ad view.
        assertEquals(View.GONE, a.findViewById(R.id.banner).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.native_ad_container)).getChildCount());
        a.findViewById(R.id.llStart).performClick();
        assertEquals(FrameList.class.getName(), started(a).getComponent().getClassName());
        a.findViewById(R.id.llMyCreation).performClick();
        assertEquals(MyCreation.class.getName(), started(a).getComponent().getClassName());
    }

    @Test // offline home lists the cached "splash1_json", takes its links, shows the banner
    public void offlineHomeListsCachedFeedAndShowsBanner() {
        TestSupport.goOffline();
        cache("splash1_json", "{\"ac_link\":\"market://c\",\"privacy_link\":\"http://p/\",\"data\":" + APPS + "}");
        MainActivity a = home();
        // No wait is needed: offline, the cached feed is listed during setup, two rows from APPS.
        assertEquals(2, list(a).getChildCount());
        assertEquals("B", ((TextView) list(a).getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        assertEquals("market://c", AppConstants.accountLink);
        assertEquals("http://p/", AppConstants.privacyLink);
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test // offline without cache lists nothing and "gm" stays "0"; the next online start fetches
    public void offlineStartListsNothingAndLeavesFetchForOnlineStart() throws Exception {
        TestSupport.goOffline();
        MainActivity a = home();
        // TestSupport.settle() gives any pending work a chance to finish, so an empty list and
        // empty cache show that nothing was fetched offline.
        TestSupport.settle();
        assertEquals(0, list(a).getChildCount());
        assertEquals("0", gm());
        assertEquals("", ConfigStore.getInstance(app()).getString("splash1_json"));
        online();
        home();
        // "gm" is already "1" right after the online start's setup, while the exit feed lands in
        // the cache later, hence the wait below.
        assertEquals("1", gm());
        TestSupport.waitFor(() -> !ConfigStore.getInstance(app()).getString("exit_json").isEmpty());
    }

    @Test // the first online start caches both feeds ("gm" 0 -> 1); a later start does not fetch again
    public void firstOnlineStartCachesBothFeedsOnce() throws Exception {
        home();
        assertEquals("1", gm());
        ConfigStore store = ConfigStore.getInstance(app());
        TestSupport.waitFor(() -> store.getString("splash1_json").contains("Photo Collage")
                && store.getString("exit_json").contains("Bike Photo Frame"));
        // Clearing the cached home feed and starting again shows that the second start does not
        // fetch: the entry stays empty once "gm" is "1".
        store.putString("splash1_json", "");
        home();
        TestSupport.settle();
        assertEquals("", store.getString("splash1_json"));
    }

    @Test // a home card and an exit grid cell open their app's link
    public void listedAppsOpenTheirLinks() throws Exception {
        MainActivity a = home();
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
        list(a).getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent i = started(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Row 1 of the main feed carries this market link, and clicking its card starts a VIEW
        // intent for it.
        assertEquals("market://details?id=com.example.nameart", i.getDataString());
        BackActivity b = back();
        // The exit feed has three entries; cell 2 holds the link checked below.
        TestSupport.waitFor(() -> grid(b) == 3);
        GridView g = b.findViewById(R.id.gvAppList);
        g.getChildAt(2).findViewById(R.id.card_view1).performClick();
        assertEquals("market://details?id=com.example.colorsplash", started(b).getDataString());
    }

    @Test // no app handles the link: toast, on the home list and on the exit grid
    public void unhandledLinkShowsToast() throws Exception {
        MainActivity a = home();
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the screens turn into the NO_PLAY toast.
        shadowOf(app()).checkActivities(true);
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
        list(a).getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals(NO_PLAY, ShadowToast.getTextOfLatestToast());
        BackActivity b = back();
        TestSupport.waitFor(() -> grid(b) == 3);
        GridView g = b.findViewById(R.id.gvAppList);
        g.getChildAt(0).findViewById(R.id.card_view1).performClick();
        // Two toasts in all: one from the home card, one from the exit grid cell.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NO_PLAY, ShadowToast.getTextOfLatestToast());
    }

    @Test // menu share sends the banner image and the store link through a chooser
    public void menuShareSendsBannerAndStoreLink() {
        // Granting storage before start lets share run without asking.
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity a = home();
        menu(a, R.id.share);
        Intent c = started(a);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalnetra.carphotoframe", s.getStringExtra(Intent.EXTRA_TEXT));
        // The shared stream points at a file named image.png that has content, written by the
        // share action.
        File f = new File(((Uri) s.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(f.getName().equals("image.png") && f.length() > 0);
    }

    @Test // storage not granted: asks (code 1); a denial asks again unless never-ask-again, a grant shares
    public void shareWithoutStorageAsksFirst() {
        MainActivity a = home();
        // Answers the startup request first, denying CAMERA with no rationale, so it is out of the
        // queue and shows no dialog.
        answer(a, new String[] {CAMERA}, PERMISSION_DENIED);
        menu(a, R.id.share);
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, r.requestCode);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE}, r.requestedPermissions);
        // With rationale allowed, a denial makes the activity ask again. The assertNotSame
        // compares the old request with the newly recorded one, because r is read before the
        // reassignment.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        answer(a, r.requestedPermissions, PERMISSION_DENIED);
        assertNotSame(r, r = shadowOf(a).getLastRequestedPermission());
        assertEquals(1, r.requestCode);
        // Without rationale (never ask again), a denial asks nothing more, so the last request
        // stays the same object.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        answer(a, r.requestedPermissions, PERMISSION_DENIED);
        assertSame(r, shadowOf(a).getLastRequestedPermission());
        menu(a, R.id.share);
        // Sharing again asks again; granting that request completes the share with the chooser.
        answer(a, r.requestedPermissions, PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_CHOOSER, started(a).getAction());
    }

    @Test // menu rate opens the app's market link
    public void menuRateOpensMarketLink() {
        MainActivity a = home();
        menu(a, R.id.rate);
        Intent i = started(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.dalnetra.carphotoframe", i.getDataString());
    }

    @Test // menu policy opens WebActivity on the feed's privacy link; non-web links go to another app
    public void menuPolicyOpensPrivacyPage() throws Exception {
        MainActivity a = home();
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
        menu(a, R.id.policy);
        Intent i = started(a);
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        WebView v = w.findViewById(R.id.wvPrivacyPolicy);
        // WebActivity loads the privacy link from the main feed, which sits beside main.json on
        // the feed server.
        assertEquals(BASE + "privacy.html", shadowOf(v).getLastLoadedUrl());
        WebViewClient client = shadowOf(v).getWebViewClient();
        // Web URLs stay in the WebView and start nothing, while a mailto link is handed to another
        // app.
        assertFalse(client.shouldOverrideUrlLoading(v, "https://example.org/"));
        assertNull(started(w));
        assertTrue(client.shouldOverrideUrlLoading(v, "mailto:a@b.c"));
        assertEquals("mailto:a@b.c", started(w).getDataString());
        shadowOf(app()).checkActivities(true);
        // Even when no activity resolves the link, the client still reports it as handled instead
        // of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(v, "mailto:a@b.c"));
    }

    @Test // the More button and the menu's More open the feed's account link
    public void moreOpensAccountLink() throws Exception {
        MainActivity a = home();
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
        a.findViewById(R.id.llMore).performClick();
        // Both entry points use the account link read from the main feed.
        assertEquals("market://search?q=pub:Dalnetra", started(a).getDataString());
        menu(a, R.id.more);
        assertEquals("market://search?q=pub:Dalnetra", started(a).getDataString());
    }

    @Test // offline, More and policy say "No Internet Connection.." even with cached links
    public void offlineMoreAndPolicyToastNoConnection() {
        TestSupport.goOffline();
        cache("splash1_json", "{\"ac_link\":\"market://c\",\"privacy_link\":\"http://p/\",\"data\":" + APPS + "}");
        noConnectionToasts(home());
    }

    @Test // a feed without links leaves them null: More and policy say "No Internet Connection.."
    public void feedWithoutLinksToastsNoConnection() throws Exception {
        // The extra feed lists three apps and carries no account or privacy link, so both stay
        // null.
        AppConstants.dataUrl = AppConstants.extraDataUrl;
        MainActivity a = home();
        TestSupport.waitFor(() -> list(a).getChildCount() == 3);
        noConnectionToasts(a);
    }

    @Test // empty or missing list lists nothing; the links still come (feed and cache)
    public void emptyOrMissingListListsNothing() throws Exception {
        TestSupport.goOffline();
        // Three cases with no rows: a cached feed lacking "data", a served feed whose "data" is
        // empty, and a missing file. The first two still set the account link.
        cache("splash1_json", "{\"ac_link\":\"market://c\"}");
        assertEquals(0, list(home()).getChildCount());
        assertEquals("market://c", AppConstants.accountLink);
        online();
        File dir = tmp.newFolder();
        Files.writeString(new File(dir, "main.json").toPath(), "{\"ac_link\":\"market://e\",\"data\":[]}");
        // A second server on fixed port 18093 serves the temporary directory; restore() stops it.
        other = FeedServer.start(18093, dir);
        AppConstants.dataUrl = "http://localhost:18093/main.json";
        MainActivity a = home();
        TestSupport.waitFor(() -> "market://e".equals(AppConstants.accountLink));
        TestSupport.settle();
        assertEquals(0, list(a).getChildCount());
        // BASE + "none.json" names a file the feed server is not given, so this start loads no
        // list.
        AppConstants.dataUrl = BASE + "none.json";
        MainActivity b = home();
        TestSupport.settle();
        assertEquals(0, list(b).getChildCount());
    }

    @Test // online, a list already loaded is shown at once even when the feed then fails
    public void onlineShowsLoadedListWhenFeedFails() throws Exception {
        MainActivity a = home();
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
        AppConstants.dataUrl = BASE + "none.json";
        // No wait here: the rows loaded earlier appear during setup, even though dataUrl now
        // points at a missing file.
        assertEquals(4, list(home()).getChildCount());
    }

    @Test // start asks all five permissions; a denial with rationale shows the dialog, OK asks again
    public void startAsksPermissionsAndRationaleOkAsksAgain() {
        MainActivity a = home();
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Startup request code is 101 and covers all five permissions; they are compared as sets
        // because their order is not fixed.
        assertEquals(101, r.requestCode);
        assertEquals(Set.of(WRITE_EXTERNAL_STORAGE, READ_CONTACTS, READ_EXTERNAL_STORAGE, WRITE_CONTACTS, CAMERA),
                Set.of(r.requestedPermissions));
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // Only CAMERA is left ungranted, and with rationale allowed its denial shows the
        // explanation dialog.
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_CONTACTS, READ_EXTERNAL_STORAGE, WRITE_CONTACTS);
        answer(a, new String[] {CAMERA}, PERMISSION_DENIED);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SMS and Location Services Permission required for this app", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button, which asks again for
        // only the still-missing CAMERA under code 101.
        shadowOf(Looper.getMainLooper()).idle();
        r = shadowOf(a).getLastRequestedPermission();
        assertEquals(101, r.requestCode);
        assertArrayEquals(new String[] {CAMERA}, r.requestedPermissions);
    }

    @Test // all granted asks nothing; empty result, all granted or no rationale show nothing; Cancel asks nothing
    public void permissionResultsThatShowOrAskNothing() {
        // With all five granted, startup asks nothing, so no request is recorded.
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_CONTACTS, READ_EXTERNAL_STORAGE, WRITE_CONTACTS, CAMERA);
        MainActivity a = home();
        assertNull(shadowOf(a).getLastRequestedPermission());
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.setShouldShowRequestPermissionRationale(CAMERA, true);
        // Empty arrays, a granted CAMERA, and a denial without rationale each show no dialog.
        a.onRequestPermissionsResult(101, new String[0], new int[0]);
        a.onRequestPermissionsResult(101, new String[] {CAMERA}, new int[] {PERMISSION_GRANTED});
        pm.setShouldShowRequestPermissionRationale(CAMERA, false);
        a.onRequestPermissionsResult(101, new String[] {CAMERA}, new int[] {PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Revoking CAMERA and allowing rationale makes the next denial show the dialog; its
        // negative button must not ask again.
        shadowOf(app()).denyPermissions(CAMERA);
        pm.setShouldShowRequestPermissionRationale(CAMERA, true);
        a.onRequestPermissionsResult(101, new String[] {CAMERA}, new int[] {PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    @Test // back opens the exit screen with the exit feed; back key ignored there; No goes home, Yes closes
    public void backOpensExitScreen() throws Exception {
        MainActivity a = home();
        a.onBackPressed();
        Intent i = started(a);
        assertEquals(BackActivity.class.getName(), i.getComponent().getClassName());
        // The exit screen starts as a new, cleared task with exactly these three flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
        BackActivity b = Robolectric.buildActivity(BackActivity.class, i).setup().get();
        TestSupport.waitFor(() -> grid(b) == 3);
        // The back key is ignored on the exit screen, so it does not finish.
        b.onBackPressed();
        assertFalse(b.isFinishing());
        b.findViewById(R.id.btnNo).performClick();
        // No returns to MainActivity and finishes the exit screen.
        assertEquals(MainActivity.class.getName(), started(b).getComponent().getClassName());
        assertTrue(b.isFinishing());
        BackActivity c = back();
        // Yes only finishes, starting nothing.
        c.findViewById(R.id.btnYes).performClick();
        assertTrue(c.isFinishing());
        assertNull(started(c));
    }

    @Test // offline: no "exit_json" lists nothing, a cached one is listed; network back fetches
    public void offlineExitScreenUsesCachedExitFeed() throws Exception {
        TestSupport.goOffline();
        BackActivity b = back();
        // Offline with no cached "exit_json", the grid has no adapter and counts 0.
        assertEquals(0, grid(b));
        cache("exit_json", "{\"data\":" + APPS + "}");
        // A freshly built exit screen lists the two cached APPS entries.
        assertEquals(2, grid(back()));
        // The broadcast from online() makes the first exit screen fetch the three-entry exit feed.
        online();
        TestSupport.waitFor(() -> grid(b) == 3);
    }

    @Test // the network coming back fills the home list
    public void networkComingBackReloadsHomeList() throws Exception {
        TestSupport.goOffline();
        MainActivity a = home();
        TestSupport.settle();
        // Offline with nothing cached, the home list starts empty; the connectivity broadcast from
        // online() then fills it with the four feed rows.
        assertEquals(0, list(a).getChildCount());
        online();
        TestSupport.waitFor(() -> list(a).getChildCount() == 4);
    }
}
