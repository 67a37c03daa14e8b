/*
 * Shows a full-screen, title-less dialog as soon as the activity is created, where the user types
 * text and picks a font, a color and an alignment; the activity sets no content view of its own.
 * The font and color grids start hidden and are filled from fontFiles and from the HSV palette
 * that buildColorPalette generates. Each control gets a listener that receives this activity, and
 * the font, color and alignment listeners also share one TextView. The static captureView keeps
 * its result in drawingBitmap and drawingCanvas, so each call replaces the previous capture.
 * trimTransparent crops a bitmap down to its non-transparent pixels.
 */
package com.dalnetra.carphotoframe.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.adapters.FontStyleAdapter;

import java.util.ArrayList;

public class AddTextActivity extends Activity {
    static int swatchSize = 80;
    /**
     * Overwritten by every captureView call, so these hold only the most recent capture and its
     * canvas.
     */
    public static Bitmap drawingBitmap;
    public static Canvas drawingCanvas;
    GridView colorGrid;
    ImageView colorButton;
    int textColor;
    GridView fontGrid;
    ImageView fontStyleButton;
    LinearLayout fontListLayout;
    String[] fontFiles;
    InputMethodManager inputMethodManager;
    ImageView doneButton;
    ImageView keyboardButton;
    ImageView gravityButton;
    EditText editText;
    LinearLayout colorListLayout;
    Typeface typeface;
    int alignment;
    public static Bitmap savedBitmap;


    /**
     * Text starts white and alignment starts at 0; fontFiles is handed to FontStyleAdapter in this
     * order.
     */
    public AddTextActivity() {
        textColor = Color.WHITE;
        fontFiles = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf"};
        alignment = 0;
    }

    /**
     * Alpha is fixed at 255, so every color is opaque; hue is in degrees and saturation and value
     * are 0..1, e.g. (120, 1, 1) gives pure green 0xFF00FF00.
     */
    public static int hsvToColor(float h, float s, float v) {
        float hsv[] = new float[]{0, 0, 0};

        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Draws the view into a new bitmap. The view must be rendered, with a width and height other
     * than 0.
     *
     * @param v - the view to render into the bitmap.
     */
    public static Bitmap captureView(View v) {
        Bitmap bitmap = null;
        // A height of 0 or less means the view has not been measured yet, so it is measured and
        // laid out here before drawing.
        if (v.getMeasuredHeight() <= 0) {
            // WRAP_CONTENT is passed here as the measure spec for both axes.
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bitmap.createBitmap throws IllegalArgumentException if the measured width or height
            // is 0, which is why the view must have a real size.
            drawingBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(drawingBitmap);
            // Laying the view out at the origin makes it draw from the bitmap's top-left corner.
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(drawingCanvas);
            bitmap = drawingBitmap;
        } else {
            // An already measured view is drawn at its current size and is laid out again at its
            // existing bounds.
            drawingBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(drawingBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(drawingCanvas);
            bitmap = drawingBitmap;
        }
        return bitmap;
    }

    /**
     * Colors are added row by row in the order below, and that order is the order the color grid
     * shows.
     */
    public static ArrayList buildColorPalette() {
        ArrayList colors = new ArrayList();
        int h;
        float v;

        // (0..360, 1, 1 )
        for (h = 0; h <= 360; h += 20) {
            int col = hsvToColor(h, 1, 1);
            colors.add(col);
        }

        // (0..360, 0.25, 1 ) ( 0..360, 0.50, 1 ) ( 0..360, 0.75, 1 );
        for (h = 0; h <= 360; h += 20) {
            int col = hsvToColor(h, 0.25f, 1);
            colors.add(col);
            col = hsvToColor(h, 0.5f, 1);
            colors.add(col);
            col = hsvToColor(h, 0.75f, 1);
            colors.add(col);
        }

        //(0..360, 1, 0.5 ) ( 0..360, 1, 0.75 );
        for (h = 0; h <= 360; h += 20) {
            int col = hsvToColor(h, 1, 0.5f);
            colors.add(col);
            col = hsvToColor(h, 1, 0.75f);
            colors.add(col);
        }

        // (0, 0, 0..1 );
        for (v = 0; v <= 1; v += 0.1f) {
            int col = hsvToColor(0, 0, v);
            colors.add(col);
        }
        return colors;
    }

    /**
     * The bounds start inverted (min at the full size, max at -1), so the first pixel with any
     * alpha sets all four; e.g. in a 10x10 bitmap whose only visible pixels are (2,3) and (5,7),
     * the crop starts at x 2, y 3 and is 4 wide and 5 high.
     */
    Bitmap trimTransparent(Bitmap source) {
        int minL = source.getWidth();
        int minT = source.getHeight();
        int maxR = -1;
        int maxB = -1;
        for (int i = 0; i < source.getHeight(); ++i) {
            for (int j = 0; j < source.getWidth(); ++j) {
                // Alpha is the top byte of the ARGB int that getPixel returns.
                int alpha = (source.getPixel(j, i) >> 24) & 255;
                if (alpha > 0) {
                    minL = j < minL ? j : minL;
                    maxR = j > maxR ? j : maxR;
                    minT = i < minT ? i : minT;
                    maxB = i > maxB ? i : maxB;
                }
            }
        }
        // If no pixel has alpha above 0, the max bounds stay below the min bounds and null is
        // returned instead of an empty bitmap.
        if (maxR < minL || maxB < minT) {
            return null;
        }
        return Bitmap.createBitmap(source, minL, minT, maxR - minL + 1, maxB - minT + 1);
    }

    protected void showTextDialog() {
        Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.text_layout);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard opens together with the dialog.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // This TextView is created in code and is not part of the dialog layout; the font, color
        // and alignment listeners all receive this same instance.
        final TextView textView = new TextView(this);
        this.editText = (EditText) d.findViewById(R.id.edittext);
        editText.requestFocus();
        this.fontListLayout = (LinearLayout) d.findViewById(R.id.lyfontlist);
        // Both picker panels start hidden, and their toolbar buttons are wired below.
        this.fontListLayout.setVisibility(View.GONE);
        this.fontGrid = (GridView) d.findViewById(R.id.gvfontlist);
        FontStyleAdapter adapter = new FontStyleAdapter(this, this.fontFiles);
        this.fontGrid.setAdapter(adapter);
        this.fontGrid.setOnItemClickListener(new FontSelectListener(this, textView));
        this.colorListLayout = (LinearLayout) d.findViewById(R.id.lycolorlist);
        this.colorListLayout.setVisibility(View.GONE);
        this.colorGrid = (GridView) d.findViewById(R.id.gvcolorlist);
        ArrayList colors = buildColorPalette();
        ColorSwatchAdapter swatchAdapter = new ColorSwatchAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, colors, colors);
        this.colorGrid.setAdapter(swatchAdapter);
        this.colorGrid.setOnItemClickListener(new TextColorItemListener(this, textView));
        this.keyboardButton = (ImageView) d.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new ShowKeyboardClickListener(this));
        this.fontStyleButton = (ImageView) d.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new FontPickerClickListener(this));
        this.colorButton = (ImageView) d.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(new ColorPickerClickListener(this));
        this.gravityButton = (ImageView) d.findViewById(R.id.iv_gravity);
        this.gravityButton.setOnClickListener(new TextAlignClickListener(this, textView));
        this.doneButton = (ImageView) d.findViewById(R.id.iv_done);
        TextView txtEnteredText = (TextView) d.findViewById(R.id.txtEnteredText);
        // The drawing cache is turned on before the view is handed to the done listener together
        // with the dialog.
        txtEnteredText.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(new TextConfirmClickListener(this, txtEnteredText, d));
        d.setOnKeyListener(new TextDialogKeyListener(this, d));
        d.show();
        // The size is set only after show(), so the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = d.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * No content view is set, so the dialog opened here is the whole screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextDialog();
    }
}
