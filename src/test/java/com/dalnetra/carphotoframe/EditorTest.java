/*
 * Robolectric tests that drive the frame list, photo editor, text screen and share screen through
 * clicks, touches and activity results, and check the outcome in rendered pixels, view state,
 * started intents and files. Native graphics mode makes drawing produce real pixels, so helpers
 * take a snapshot of a view and look for colours: exact red marks a sticker's delete handle and
 * green the placed text. Most tests start from an editor opened on frame f4 with a 300 x 300 photo
 * of the single colour PHOTO picked into it.
 */
package com.dalnetra.carphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalnetra.carphotoframe.activities.AddTextActivity;
import com.dalnetra.carphotoframe.activities.FrameList;
import com.dalnetra.carphotoframe.activities.ImageEditingActivity;
import com.dalnetra.carphotoframe.activities.ImageSaveFinalActivity;
import com.dalnetra.carphotoframe.utility.AppUtils;
import com.dalnetra.carphotoframe.utility.HorizontalListView;
import com.dalnetra.carphotoframe.views.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Opaque colour with channels 64, 128 and 192, so any filter or brightness change shows as a
     * channel difference.
     */
    private static final int PHOTO = 0xFF4080C0;
    private final Application app = RuntimeEnvironment.getApplication();

    private ImageEditingActivity editor() {
        // f4 is the frame the list opens for position 3, so both paths start from the same frame.
        Intent intent = new Intent(app, ImageEditingActivity.class).putExtra("FrmID", R.mipmap.f4);
        return Robolectric.buildActivity(ImageEditingActivity.class, intent).setup().get();
    }

    private ImageEditingActivity withPhoto() throws Exception {
        ImageEditingActivity a = editor();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The read grant is given up front so the gallery click starts the pick at once instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds back a file Uri as the picker's result, which the editor loads into iv_img.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ImageView img = a.findViewById(R.id.iv_img);
        // The helper returns only once the image view has a drawable, since loading may finish
        // after the result is delivered.
        TestSupport.waitFor(() -> img.getDrawable() != null);
        return a;
    }

    private static StickerView sticker(ImageEditingActivity a, int position) {
        a.findViewById(R.id.iv_sticker).performClick();
        HorizontalListView grid = a.findViewById(R.id.grid_Sticker);
        // Taps the cell at the given position, then idles the main looper so work posted by the
        // tap runs before the layer is read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = a.findViewById(R.id.fl_Sticker);
        // Taken as the last child of the sticker layer, where the tests expect the newest sticker.
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    private static Bitmap shot(View v) {
        // A snapshot the size of the view; the view must already be laid out, since a zero size
        // makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int mid(View v) {
        Bitmap b = shot(v);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static float[] find(Bitmap b, IntPredicate match) {
        int w = b.getWidth();
        int[] px = new int[w * b.getHeight()];
        b.getPixels(px, 0, w, 0, 0, w, b.getHeight());
        // Returns {count, mean x, mean y} of matching pixels; with no match the means are 0/0,
        // which is NaN for floats, so callers reading a position must expect a match.
        float n = 0, sx = 0, sy = 0;
        for (int i = 0; i < px.length; i++) {
            if (match.test(px[i])) {
                n++;
                sx += i % w;
                sy += i / w;
            }
        }
        return new float[]{n, sx / n, sy / n};
    }

    private static float[] handle(View sticker) {
        // Only exact Color.RED matches, the delete handle's paint, so the mean is that circle's
        // centre and the count is zero outside edit mode.
        return find(shot(sticker), p -> p == Color.RED);
    }

    private static boolean inEdit(View sticker) {
        return handle(sticker)[0] > 0;
    }

    private static boolean green(int p) {
        // Pixels with green but no red or blue, as drawn by the green text.
        return Color.red(p) == 0 && Color.blue(p) == 0 && Color.green(p) > 0;
    }

    private static int diff(int a, int b) {
        int d = 0;
        // Compares all four bytes, alpha included, and returns the largest single difference.
        for (int shift = 0; shift < 32; shift += 8) {
            d = Math.max(d, Math.abs((a >>> shift & 255) - (b >>> shift & 255)));
        }
        return d;
    }

    private static void assertNear(int expected, int actual) {
        // Allows up to 2 per channel and reports the actual colour in hex on failure.
        assertTrue(Integer.toHexString(actual), diff(expected, actual) <= 2);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are 0; dispatching through the view lets parents
        // intercept as in real input.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    private static MotionEvent twoFingers(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        // Two pointers with ids 0 and 1 on one y; callers put pointer index 1 into the action for
        // POINTER_DOWN and POINTER_UP.
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static String toastOf(Activity a, int id) {
        // Clears earlier toasts so a click that shows none yields null rather than an older text.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog typeAndDone(String text) {
        // Builds AddTextActivity with no intent; the dialog it shows is read once the looper is
        // idle.
        Robolectric.buildActivity(AddTextActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edittext)).setText(text);
        d.findViewById(R.id.iv_done).performClick();
        return d;
    }

    // The frame grid lists 16 frames; a tap opens the editor showing that frame.
    @Test
    public void frameListTapOpensEditorWithThatFrame() {
        FrameList list = Robolectric.buildActivity(FrameList.class).setup().get();
        GridView grid = list.findViewById(R.id.grid_Frame);
        assertEquals(16, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.mipmap.f4, next.getIntExtra("FrmID", 0));
        ImageEditingActivity a = Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
        // (5, 5) of the frame view lies on the frame itself, so it holds the frame's own colour.
        assertNear(0xFFC8E500, shot(a.findViewById(R.id.iv_frm)).getPixel(5, 5));
    }

    // The picked photo shows through the frame's window, the frame around it.
    @Test
    public void pickedPhotoShowsUnderFrame() throws Exception {
        ImageEditingActivity a = withPhoto();
        Bitmap framed = shot(a.findViewById(R.id.main_frm));
        // (150, 150) falls in the frame's window and shows the photo; (5, 5) still shows the
        // frame.
        assertNear(PHOTO, framed.getPixel(150, 150));
        assertNear(0xFFC8E500, framed.getPixel(5, 5));
    }

    // Without the read grant the gallery asks first, then opens once granted;
    // a denial with never-ask-again asks nothing more.
    @Test
    public void galleryWithoutReadGrantAsksThenOpens() {
        ImageEditingActivity a = editor();
        a.findViewById(R.id.iv_gallery).performClick();
        assertNotEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame shows no new permission request followed the denial.
        assertSame(r, shadowOf(a).getLastRequestedPermission());
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
    }

    // One finger moves the photo, two fingers zoom it about their midpoint.
    @Test
    public void touchMovesAndZoomsPhoto() throws Exception {
        ImageView img = withPhoto().findViewById(R.id.iv_img);
        // From a fresh matrix, moving the finger by (30, 40) leaves exactly that translation.
        drag(img, 50, 50, 80, 90);
        float[] m = new float[9];
        img.getImageMatrix().getValues(m);
        assertEquals(30, m[Matrix.MTRANS_X], 0.01);
        assertEquals(40, m[Matrix.MTRANS_Y], 0.01);
        touch(img, MotionEvent.ACTION_DOWN, 100, 150);
        // Second finger down at x 200: spacing 100 px, midpoint (150, 150).
        img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 150));
        // Spacing doubles to 200 px, giving scale 2 about x 150, which turns the earlier 30 px
        // shift into 2*30 - 150.
        img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 250, 150));
        img.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 250, 150));
        touch(img, MotionEvent.ACTION_UP, 50, 150);
        img.getImageMatrix().getValues(m);
        assertEquals(2, m[Matrix.MSCALE_X], 0.01);
        assertEquals(2 * 30 - 150, m[Matrix.MTRANS_X], 0.01);
    }

    // The effect list shows 19 cells; a tapped cell is marked and changes the photo.
    @Test
    public void effectCellFiltersPhotoAndIsMarked() throws Exception {
        ImageEditingActivity a = withPhoto();
        a.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_effect_list).getVisibility());
        HorizontalListView fx = a.findViewById(R.id.hvEffect);
        // HorizontalListView keeps one child per adapter item, so the child count is the effect
        // count.
        assertEquals(19, fx.getChildCount());
        fx.performItemClick(fx.getChildAt(5), 5, 5);
        // ThemeAdapter paints the selected cell yellow and the rest transparent.
        assertEquals(Color.YELLOW, ((ColorDrawable) fx.getChildAt(5).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) fx.getChildAt(4).getBackground()).getColor());
        // A difference above 8 in some channel of the centre pixel counts as changed.
        assertTrue(diff(PHOTO, mid(a.findViewById(R.id.iv_img))) > 8);
    }

    // The brightness button shows the slider; lowering it darkens the photo.
    @Test
    public void brightnessSliderDarkensPhoto() throws Exception {
        ImageEditingActivity a = withPhoto();
        a.findViewById(R.id.iv_brightness).performClick();
        SeekBar seek = a.findViewById(R.id.seek_brightness);
        assertEquals(View.VISIBLE, seek.getVisibility());
        seek.setProgress(55);
        // Progress 55 is expected to lower each channel of PHOTO (64, 128, 192) by 100, with red
        // clamped at 0.
        assertNear(Color.rgb(0, 28, 92), mid(a.findViewById(R.id.iv_img)));
    }

    // 30 stickers; the picked one is placed in edit, dragged, scaled/rotated by its corner, deleted.
    @Test
    public void stickerPlacedMovedScaledRotatedDeleted() throws Exception {
        ImageEditingActivity a = withPhoto();
        a.findViewById(R.id.iv_sticker).performClick();
        HorizontalListView grid = a.findViewById(R.id.grid_Sticker);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(30, grid.getChildCount());
        // This second press hides the grid again, and sticker() presses once more to show it.
        a.findViewById(R.id.iv_sticker).performClick();
        StickerView s = sticker(a, 1);
        ViewGroup layer = a.findViewById(R.id.fl_Sticker);
        assertEquals(1, layer.getChildCount());
        assertEquals(View.GONE, grid.getVisibility());
        View frm = a.findViewById(R.id.main_frm);
        // p holds the delete handle's count and centre; with the sticker centred, c - p[1] is the
        // distance from its centre to its left edge.
        float[] p = handle(s);
        float c = s.getWidth() / 2f, half = c - p[1];
        // Dragging from the view centre lands on the sticker body and moves it by (40, 30), which
        // the handle follows.
        drag(frm, c, c, c + 40, c + 30);
        float[] q = handle(s);
        assertEquals(p[1] + 40, q[1], 1);
        assertEquals(p[2] + 30, q[2], 1);
        // The resize corner sits half*sqrt(2) from the centre at 45 degrees; moving it to r
        // straight below the centre means scale 1.5 and a 45 degree turn.
        float cx = c + 40, cy = c + 30, r = (float) (half * 1.5 * Math.sqrt(2));
        drag(frm, cx + half, cy + half, cx, cy + r);
        float[] t = handle(s);
        // The top-left corner, at 225 degrees, turns to 270 and stretches to r, so it lands
        // straight above the centre at (cx, cy - r).
        assertEquals(cx, t[1], 2);
        assertEquals(cy - r, t[2], 2);
        // A tap on the delete handle removes the sticker from the layer.
        drag(frm, t[1], t[2], t[1], t[2]);
        assertEquals(0, layer.getChildCount());
    }

    // Text typed with font, colour and alignment is rendered; result 7 places it as a sticker.
    @Test
    public void addedTextIsPlacedAsSticker() throws Exception {
        ImageEditingActivity a = withPhoto();
        a.findViewById(R.id.iv_text).performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        AddTextActivity t = Robolectric.buildActivity(AddTextActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edittext);
        edit.setText("Hi");
        d.findViewById(R.id.iv_fontstyle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView fonts = d.findViewById(R.id.gvfontlist);
        assertEquals(13, fonts.getCount());
        fonts.performItemClick(fonts.getChildAt(4), 4, 0);
        assertNotNull(edit.getTypeface());
        d.findViewById(R.id.iv_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView colors = d.findViewById(R.id.gvcolorlist);
        colors.performItemClick(colors.getChildAt(6), 6, 6);
        d.findViewById(R.id.iv_gravity).performClick();
        assertEquals(Gravity.RIGHT, edit.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        d.findViewById(R.id.iv_done).performClick();
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // Colour cell 6 is expected to give green text.
        assertTrue(find(AddTextActivity.savedBitmap, EditorTest::green)[0] > 0);
        // The result carries no data; the tests expect the editor to take the text from
        // AddTextActivity.savedBitmap.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = a.findViewById(R.id.fl_Sticker);
        assertEquals(1, layer.getChildCount());
        drag(a.findViewById(R.id.main_frm), 5, 5, 5, 5);
        assertTrue(find(shot(layer.getChildAt(0)), EditorTest::green)[0] > 0);
    }

    // Save writes the picture and opens the share screen showing it.
    @Test
    public void saveWritesPictureAndOpensShareScreen() throws Exception {
        ImageEditingActivity a = withPhoto();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.ivSave).performClick();
        assertTrue(new File(ImageEditingActivity.savedImagePath).length() > 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), next.getComponent().getClassName());
        TestSupport.goOffline();
        ImageSaveFinalActivity s = Robolectric.buildActivity(ImageSaveFinalActivity.class, next).setup().get();
        ImageView preview = s.findViewById(R.id.iv_Show_Image);
        // assertSame: the share screen shows the very bitmap object the editor kept in
        // editedBitmap.
        assertSame(ImageEditingActivity.editedBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    // Without the write grant save asks first, then saves once granted.
    @Test
    public void saveWithoutWriteGrantAsksThenSaves() throws Exception {
        ImageEditingActivity a = withPhoto();
        // Cleared so the later check can only pass on a path set by this save.
        ImageEditingActivity.savedImagePath = null;
        a.findViewById(R.id.ivSave).performClick();
        // Takes the first started intent off the queue so the check after the grant sees the share
        // screen's intent.
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, r.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(ImageEditingActivity.savedImagePath).length() > 0);
        assertEquals(ImageSaveFinalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // Rule: only one sticker is in edit; a text placed after image stickers takes it; a tap gives it back; the photo clears it.
    @Test
    public void onlyOneStickerInEditAtATime() throws Exception {
        ImageEditingActivity a = withPhoto();
        View frm = a.findViewById(R.id.main_frm);
        StickerView first = sticker(a, 1);
        float c = first.getWidth() / 2f;
        // Moves the first sticker 80 px up and left so it can be tapped apart from the second,
        // placed at the centre.
        drag(frm, c, c, c - 80, c - 80);
        StickerView second = sticker(a, 2);
        assertTrue(inEdit(second));
        assertFalse(inEdit(first));
        drag(frm, c - 80, c - 80, c - 80, c - 80);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        // A 60 x 30 green bitmap is set directly, so this test needs no text screen.
        AddTextActivity.savedBitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        AddTextActivity.savedBitmap.eraseColor(Color.GREEN);
        a.findViewById(R.id.iv_text).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = a.findViewById(R.id.fl_Sticker);
        // Index 2 is the text, added after the two image stickers.
        View text = layer.getChildAt(2);
        assertTrue(inEdit(text));
        assertFalse(inEdit(first) || inEdit(second));
        drag(frm, c - 80, c - 80, c - 80, c - 80);
        assertTrue(inEdit(first));
        assertFalse(inEdit(text));
        // The text was placed on top at the centre, so this tap selects it over the second sticker
        // beneath.
        drag(frm, c, c, c, c);
        assertTrue(inEdit(text));
        assertFalse(inEdit(first));
        // (2c - 10, 10) is near the top-right corner, away from every sticker, so the touch
        // reaches the photo, whose listener takes all stickers out of edit.
        drag(frm, 2 * c - 10, 10, 2 * c - 10, 10);
        assertFalse(inEdit(first) || inEdit(second) || inEdit(text));
        // Edit changes never remove a sticker: all three remain.
        assertEquals(3, layer.getChildCount());
    }

    // Rule: each tool toggles its own panel and hides the others; a second press hides it.
    @Test
    public void eachToolTogglesItsPanelAndHidesOthers() throws Exception {
        ImageEditingActivity a = withPhoto();
        View effect = a.findViewById(R.id.ll_effect_list), seek = a.findViewById(R.id.seek_brightness),
                stickers = a.findViewById(R.id.grid_Sticker);
        // Each row: the button pressed, then the expected visibility of effect list, brightness
        // slider and sticker grid.
        int[][] cases = {
                {R.id.iv_effect, View.VISIBLE, View.GONE, View.GONE},
                {R.id.iv_brightness, View.GONE, View.VISIBLE, View.GONE},
                {R.id.iv_sticker, View.GONE, View.GONE, View.VISIBLE},
                {R.id.iv_sticker, View.GONE, View.GONE, View.GONE},
                {R.id.iv_effect, View.VISIBLE, View.GONE, View.GONE},
                {R.id.iv_effect, View.GONE, View.GONE, View.GONE},
                {R.id.iv_brightness, View.GONE, View.VISIBLE, View.GONE},
                {R.id.iv_brightness, View.GONE, View.GONE, View.GONE},
                {R.id.iv_sticker, View.GONE, View.GONE, View.VISIBLE},
                {R.id.iv_effect, View.VISIBLE, View.GONE, View.GONE},
                {R.id.iv_sticker, View.GONE, View.GONE, View.VISIBLE},
        };
        for (int[] k : cases) {
            a.findViewById(k[0]).performClick();
            assertArrayEquals(new int[]{k[1], k[2], k[3]},
                    new int[]{effect.getVisibility(), seek.getVisibility(), stickers.getVisibility()});
        }
    }

    // Rule: every filter position changes the photo, and position 0 restores it.
    @Test
    public void everyFilterChangesPhotoAndZeroRestores() throws Exception {
        ImageEditingActivity a = withPhoto();
        View img = a.findViewById(R.id.iv_img);
        HorizontalListView fx = a.findViewById(R.id.hvEffect);
        // Positions 1 to 18 must each move some channel of the centre pixel by more than 8.
        for (int i = 1; i < 19; i++) {
            fx.performItemClick(fx.getChildAt(i), i, i);
            assertTrue("filter " + i, diff(PHOTO, mid(img)) > 8);
        }
        fx.performItemClick(fx.getChildAt(0), 0, 0);
        assertNear(PHOTO, mid(img));
    }

    // Rule: the rendered text is cropped to its visible pixels; text with nothing visible gives no bitmap.
    @Test
    public void renderedTextIsTrimmedToVisiblePixels() {
        Dialog d = typeAndDone("Hi");
        Bitmap b = AddTextActivity.savedBitmap;
        // The crop is narrower than the text view it was drawn from.
        assertTrue(b.getWidth() < d.findViewById(R.id.txtEnteredText).getWidth());
        int w = b.getWidth() - 1, h = b.getHeight() - 1;
        boolean left = false, right = false, top = false, bottom = false;
        // Each edge row and column must hold at least one non-transparent pixel, so no blank
        // margin is left on any side.
        for (int y = 0; y <= h; y++) {
            left |= Color.alpha(b.getPixel(0, y)) > 0;
            right |= Color.alpha(b.getPixel(w, y)) > 0;
        }
        for (int x = 0; x <= w; x++) {
            top |= Color.alpha(b.getPixel(x, 0)) > 0;
            bottom |= Color.alpha(b.getPixel(x, h)) > 0;
        }
        assertTrue(left && right && top && bottom);
        typeAndDone("   ");
        assertNull(AddTextActivity.savedBitmap);
    }

    // Rule: the save is a JPEG of the framed photo, without edit handles, in the app folder, named by its time.
    @Test
    public void savedJpegInAppFolderNamedByTimeWithoutHandles() throws Exception {
        ImageEditingActivity a = withPhoto();
        sticker(a, 1);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Timestamps taken just before and after the click bound the file name.
        String before = format.format(new Date());
        a.findViewById(R.id.ivSave).performClick();
        String after = format.format(new Date());
        File file = new File(ImageEditingActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppUtils.folderName), file.getParentFile());
        String name = file.getName();
        // '~' sorts after every digit and '.', so after + "~" exceeds any name starting with the
        // after stamp, while a name starting with before compares greater than before itself by
        // being longer.
        assertTrue(name, name.matches("\\d{8}_\\d{6}\\.jpg") && name.compareTo(before) >= 0 && name.compareTo(after + "~") < 0);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), opts);
        assertEquals("image/jpeg", opts.outMimeType);
        View frm = a.findViewById(R.id.main_frm);
        // The JPEG has the size of main_frm, so the whole framed view is saved.
        assertEquals(frm.getWidth(), saved.getWidth());
        assertEquals(frm.getHeight(), saved.getHeight());
        // Red near 0xC8 at (5, 5) is the frame colour; green near 0x80 at (150, 60) is PHOTO's
        // green, within 8 for JPEG loss.
        assertEquals(0xC8, Color.red(saved.getPixel(5, 5)), 8);
        assertEquals(0x80, Color.green(saved.getPixel(150, 60)), 8);
        int[] px = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(px, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        for (int p : px) {
            // No pixel may be close to pure blue, the resize handle's paint, so edit handles are
            // not in the saved picture.
            assertFalse(Color.blue(p) > 220 && Color.red(p) < 40 && Color.green(p) < 40);
        }
    }

    // Without a photo each tool only says so.
    @Test
    public void toolsWithoutPhotoOnlySaySo() {
        ImageEditingActivity a = editor();
        assertEquals("Select Photo...", toastOf(a, R.id.iv_effect));
        assertEquals("Select Photo...", toastOf(a, R.id.iv_brightness));
        assertEquals("Select Photo...", toastOf(a, R.id.iv_sticker));
        // The effect list starts INVISIBLE and the others GONE, and the clicks leave them so.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_effect_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seek_brightness).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.grid_Sticker).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("Image is not selected ", toastOf(a, R.id.ivSave));
        assertNull(shadowOf(a).getNextStartedActivity());
        // With no save, the app folder is never created.
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppUtils.folderName).exists());
    }

    // Done with empty text only says "text empty" and stays open.
    @Test
    public void emptyTextOnlySaysTextEmpty() {
        ShadowToast.reset();
        Dialog d = typeAndDone("");
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
