/*
 * Builds a framed photo editor: the user picks a gallery photo that sits under a chosen frame
 * image, adjusts its brightness with a colour matrix, opens an effect list, places stickers and
 * text stickers, then saves the composed frame layout as a JPEG on external storage and moves to
 * the final screen. onCreate reads the frame id, creates and loads two interstitial ads, then
 * initViews wires every button to onClick and the lists to their listeners. onClick switches
 * between three panels (sticker list, brightness seek bar, effect list) using Boolean hidden
 * flags, and imageSelected gates every tool and the save. Gallery picks and text stickers come
 * back through onActivityResult, and permission answers come back through
 * onRequestPermissionsResult, which resumes the action that asked for them.
 */
package com.dalnetra.carphotoframe.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.R.id;
import com.dalnetra.carphotoframe.R.mipmap;
import com.dalnetra.carphotoframe.R.string;
import com.dalnetra.carphotoframe.TouchCallback;
import com.dalnetra.carphotoframe.touch.ImageTouchListener;
import com.dalnetra.carphotoframe.adapters.StickerAdapter;
import com.dalnetra.carphotoframe.adapters.ThemeAdapter;
import com.dalnetra.carphotoframe.models.FrameItem;
import com.dalnetra.carphotoframe.views.StickerView;
import com.dalnetra.carphotoframe.utility.AppUtils;
import com.dalnetra.carphotoframe.utility.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout mainFrameLayout;
    /**
     * Toolbar buttons plus the two stacked images: mainImage holds the user's photo and frameImage
     * draws the chosen frame drawable.
     */
    ImageView frameImage, mainImage, galleryButton, effectButton, brightnessButton, textButton, stickerButton, backButton, saveButton;
    SeekBar brightnessSeekBar;
    Bundle extras;
    private int frameId;
    private Boolean imageSelected = false;
    private String selectedImagePath;

    /**
     * Static, so the captured bitmap and its file path outlive this instance and can be read from
     * other classes without travelling in the Intent.
     */
    public static Bitmap editedBitmap;
    public static String savedImagePath;
    /**
     * Identity 4x5 colour matrix in row-major order, one row each for red, green, blue and alpha.
     * applyBrightness rewrites only entries 4, 9 and 14, the additive offsets of the red, green
     * and blue rows.
     */
    public float[] colorMatrix = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    /**
     * A flag is true while its panel is hidden. Each panel branch of onClick sets the other
     * panels' flags back to true, so the next tap on those buttons shows them.
     */
    private Boolean isEffectHidden = true, isBrightnessHidden = true;
    Boolean isStickerHidden = true;
    private HorizontalListView effectList;
    private LinearLayout effectListLayout;
    private StickerAdapter stickerAdapter;
    HorizontalListView stickerList;
    /**
     * Raw list of mipmap ids. Adapter positions follow insertion order, and s9 is added before s8.
     */
    ArrayList stickerResources;
    ThemeAdapter themeAdapter;
    ArrayList themeItems;
    /**
     * Collects every StickerView created from a returned text bitmap in onActivityResult.
     */
    ArrayList stickerViews;
    StickerView currentTextView;
    StickerView currentSticker;
    /**
     * One callback instance is shared by the main image's touch listener and by every
     * resetEditMode call in onClick and onResume.
     */
    TouchCallback touchCallback = new EditModeResetListener(this);
    FrameLayout stickerLayer;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    com.facebook.ads.InterstitialAd fbInterstitial;
    int selectedStickerId;

    /**
     * Renders the layout, frame and stickers included, at its current size. It must run after
     * layout: a width or height of zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap localBitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(localBitmap));
        return localBitmap;
    }

    /**
     * Writes the bitmap as a JPEG named by the current time into AppUtils.folderName under the
     * external storage root. It returns false when the write throws, and saveFinalImage then stays
     * on this screen.
     */
    private boolean saveBitmap(Bitmap paramBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File localFile = Environment.getExternalStorageDirectory();
        File file = new File(localFile.getAbsolutePath() + "/" + AppUtils.folderName);
        // mkdirs returns false when the folder already exists, so its result cannot tell success
        // apart from failure.
        file.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        // The timestamp has a resolution of one second. Two saves within the same second produce
        // the same name, and the second write replaces the first file.
        String filename = dateFormat.format(new Date()) + ".jpg";
        File imagePath = new File(file, filename);
        imagePath.renameTo(imagePath);

        String cacheImage = "file://" + localFile.getAbsolutePath() + "/"
                + AppUtils.folderName + "/" + filename;
        // savedImagePath is assigned before the JPEG is written. It stays set even when the write
        // below fails; the caller then stays in the editor.
        savedImagePath = localFile.getAbsolutePath() + "/" + AppUtils.folderName
                + "/" + filename;
        Log.d("cache uri=", cacheImage);
        // Asks the media scanner to index the path so gallery apps can list it. Completion is
        // reported to MediaScanListener.
        MediaScannerConnection.scanFile(this,
                new String[]{savedImagePath}, null,
                new MediaScanListener(this));

        // try-with-resources closes the stream on both paths. Quality 100 is the highest JPEG
        // setting, and any exception from opening or writing counts as a failed save.
        try (OutputStream fout = new FileOutputStream(imagePath)) {
            paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Shifts the red, green and blue offsets of the matrix; 255 leaves the image unchanged
    void applyBrightness(ImageView mainImage, int brightness) {
        // Example: brightness 100 gives an offset of -155, so a red value of 200 becomes 45. A
        // value of 100 would become -55, and ColorMatrix clamps that to 0.
        colorMatrix[4] = brightness - 255;
        colorMatrix[9] = brightness - 255;
        colorMatrix[14] = brightness - 255;
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(
                colorMatrix);
        mainImage.setColorFilter(colorMatrixColorFilter);
    }

    /**
     * Keeps at most one sticker in edit mode. The previous one is switched off before the new one
     * is switched on, and the first call has no previous sticker to clear.
     */
    void setCurrentSticker(StickerView view) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
        this.currentSticker = view;
        view.setInEdit(true);
    }

    /**
     * Same pattern as setCurrentSticker, but with its own slot. A text view and a sticker are
     * tracked separately, so changing one does not touch the other.
     */
    private void setCurrentText(StickerView tv) {
        if (this.currentTextView != null) {
            this.currentTextView.setInEdit(false);
        }
        this.currentTextView = tv;

        tv.setInEdit(true);
    }

    /**
     * Both buttons share one listener, so the listener must tell OK from Cancel by the button
     * argument it receives.
     */
    private void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener).create().show();
    }

    /**
     * Order matters here: effectList is looked up before initThemeList gives it an adapter, and
     * frameId must already be set by onCreate before the frame drawable is loaded.
     */
    private void initViews() {
        this.stickerViews = new ArrayList();
        this.effectListLayout = ((LinearLayout) findViewById(id.ll_effect_list));
        // The effect list starts INVISIBLE, keeping its layout space while hidden, until a
        // button switches it to GONE.
        this.effectListLayout.setVisibility(View.INVISIBLE);
        // Every toolbar button is routed to this activity's onClick, which switches on the view
        // id.
        this.galleryButton = ((ImageView) findViewById(id.iv_gallery));
        this.galleryButton.setOnClickListener(this);
        this.effectButton = ((ImageView) findViewById(id.iv_effect));
        this.effectButton.setOnClickListener(this);
        this.brightnessButton = ((ImageView) findViewById(id.iv_brightness));
        this.brightnessButton.setOnClickListener(this);
        this.stickerButton = ((ImageView) findViewById(id.iv_sticker));
        this.stickerButton.setOnClickListener(this);
        this.textButton = ((ImageView) findViewById(id.iv_text));
        this.textButton.setOnClickListener(this);
        this.mainFrameLayout = (FrameLayout) findViewById(id.main_frm);
        this.effectList = ((HorizontalListView) findViewById(id.hvEffect));
        this.stickerLayer = ((FrameLayout) findViewById(id.fl_Sticker));
        initStickerList();
        initThemeList();
        this.mainImage = ((ImageView) findViewById(id.iv_img));
        // This listener is replaced again in loadImage with the same shared touchCallback.
        this.mainImage.setOnTouchListener(new ImageTouchListener(this.touchCallback));
        this.frameImage = ((ImageView) findViewById(id.iv_frm));
        this.frameImage.setImageDrawable(getResources().getDrawable(this.frameId));
        this.frameImage.setOnTouchListener(new EditorTouchListener(this));
        this.backButton = ((ImageView) findViewById(id.iv_back_Edit));
        this.backButton.setOnClickListener(this);
        this.saveButton = ((ImageView) findViewById(id.ivSave));
        this.saveButton.setOnClickListener(this);
        this.brightnessSeekBar = ((SeekBar) findViewById(id.seek_brightness));
        // The brightness slider starts GONE, and the brightness button toggles it.
        this.brightnessSeekBar.setVisibility(View.GONE);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    private void initStickerList() {
        loadStickerResources();
        stickerList = ((HorizontalListView) findViewById(id.grid_Sticker));
        this.stickerAdapter = new StickerAdapter(this, this.stickerResources);
        stickerList.setAdapter(this.stickerAdapter);
        stickerList.setOnItemClickListener(new StickerItemClickListener(this));
    }

    /**
     * Thirty sticker drawables. The list index is the adapter position that
     * StickerItemClickListener receives.
     */
    private void loadStickerResources() {
        this.stickerResources = new ArrayList();
        this.stickerResources.add(mipmap.s1);
        this.stickerResources.add(mipmap.s2);
        this.stickerResources.add(mipmap.s3);
        this.stickerResources.add(mipmap.s4);
        this.stickerResources.add(mipmap.s5);
        this.stickerResources.add(mipmap.s6);
        this.stickerResources.add(mipmap.s7);
        this.stickerResources.add(mipmap.s9);
        this.stickerResources.add(mipmap.s8);
        this.stickerResources.add(mipmap.s10);
        this.stickerResources.add(mipmap.s11);
        this.stickerResources.add(mipmap.s12);
        this.stickerResources.add(mipmap.s13);
        this.stickerResources.add(mipmap.s14);
        this.stickerResources.add(mipmap.s15);
        this.stickerResources.add(mipmap.s16);
        this.stickerResources.add(mipmap.s17);
        this.stickerResources.add(mipmap.s18);
        this.stickerResources.add(mipmap.s19);
        this.stickerResources.add(mipmap.s20);
        this.stickerResources.add(mipmap.s21);
        this.stickerResources.add(mipmap.s22);
        this.stickerResources.add(mipmap.s23);
        this.stickerResources.add(mipmap.s24);
        this.stickerResources.add(mipmap.s25);
        this.stickerResources.add(mipmap.s26);
        this.stickerResources.add(mipmap.s27);
        this.stickerResources.add(mipmap.s28);
        this.stickerResources.add(mipmap.s29);
        this.stickerResources.add(mipmap.s30);
    }

    /**
     * Nineteen entries, all with the same thumbnail drawable. The count sets how many cells the
     * effect list shows.
     */
    private void loadThemeItems() {
        this.themeItems = new ArrayList();
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
        this.themeItems.add(new FrameItem(mipmap.theme_thumb));
    }

    private void initThemeList() {
        loadThemeItems();
        this.themeAdapter = new ThemeAdapter(this, this.themeItems);
        this.effectList.setAdapter(this.themeAdapter);
        this.effectList.setOnItemClickListener(new FilterClickListener(this));
    }

    /**
     * Capture, then save. A failed save shows a toast and returns before the next screen opens. On
     * success the final screen is started, then the AdMob interstitial is shown if it has finished
     * loading.
     */
    private void saveFinalImage() {
        editedBitmap = captureLayout(this.mainFrameLayout);
        if (!saveBitmap(editedBitmap)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, ImageSaveFinalActivity.class));
        showAdMobAd();
    }

    /**
     * Returns true only when camera and write-storage permissions are both already granted.
     * Otherwise it requests the missing ones with code 4 and returns false, and the user's answer
     * arrives later in onRequestPermissionsResult case 4.
     */
    final boolean ensurePermissions() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permissionsGranted = false;

        List<String> permissionsNeeded = new ArrayList<>();

        if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded
                    .add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.CAMERA);

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded
                            .size()]), 4);
            permissionsGranted = false;
        } else {

            permissionsGranted = true;
        }

        return permissionsGranted;
    }

    /**
     * Request code 2 routes the chosen image to the first case of onActivityResult.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    // Facebook ads
    private void loadFacebookAd() {
        // The placement id comes from a string resource, and AdEventListener receives the load and
        // display events.
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(string.fb_interstitial));
        fbInterstitial.setAdListener(new AdEventListener(this));
        fbInterstitial.loadAd();
    }

    /**
     * Shows nothing when the ad is missing or still loading. No reload is triggered here.
     */
    private void showFacebookAd() {
        if (fbInterstitial != null) {
            if (fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            }
        }
    }

    // Google ads
    private com.google.android.gms.ads.InterstitialAd createAdMobInterstitial() {
        // Only configures the ad. loadAdMobAd must be called afterwards before isLoaded can become
        // true.
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(string.interstitial_full_screen));
        interstitial.setAdListener(new AdMobListener(this));
        return interstitial;
    }

    /**
     * Depends on adMobInterstitial being set first, as onCreate does before calling this.
     */
    final void loadAdMobAd() {
        adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Same guard as showFacebookAd: the ad is shown only once it is loaded.
     */
    private void showAdMobAd() {
        if (adMobInterstitial != null) {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void loadImage(String path) {
        // Glide loads the bitmap asynchronously. imageSelected is set below without waiting, so
        // the tools unlock before the picture appears.
        Glide.with(this).load(path).asBitmap().into(this.mainImage);
        this.mainImage.setOnTouchListener(new ImageTouchListener(this.touchCallback));
        // Unlocks the text, sticker, brightness, effect and save actions in onClick.
        this.imageSelected = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Uri photoUri;

        // Cancelled or failed results fall through with no effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:

                    // AppUtils.getRealPath turns the returned content URI into a path. Every
                    // "file:/" occurrence is then removed before the path reaches Glide, and the
                    // Facebook interstitial is shown first if it is loaded.
                    photoUri = imageReturnedIntent.getData();
                    selectedImagePath = AppUtils.getRealPath(this,
                            photoUri);
                    showFacebookAd();
                    loadImage(selectedImagePath.replace("file:/", ""));
                    break;
                case 7:

                    // Request code 7 comes from the text button. The rendered text arrives through
                    // the static AddTextActivity.savedBitmap, not through the result Intent.
                    StickerView view = new StickerView(this);
                    view.setBitmap(AddTextActivity.savedBitmap);
                    // The new sticker fills the sticker layer centred.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    this.stickerLayer.addView(view, params);
                    // Tracked in stickerViews along with the other placed items.
                    // setCurrentSticker takes edit mode away from the previously active sticker.
                    this.stickerViews.add(view);
                    view.setInEdit(true);
                    setCurrentSticker(view);
                    // TextEventHandler gets both this activity and the view, so it knows which
                    // sticker an operation applies to.
                    view.setOperationListener(new TextEventHandler(this, view));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case id.iv_back_Edit:
                finish();
                break;

            // Edit mode is reset and all panels are hidden before the capture in saveFinalImage.
            // The hidden flags are not changed here.
            case id.ivSave:
                this.touchCallback.resetEditMode();
                brightnessSeekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                if (imageSelected) {
                    // From Android 6 onward, write access is checked at run time. A missing grant
                    // requests it with code 6, and onRequestPermissionsResult continues the save.
                    // Older versions grant it at install, so the save runs straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            saveFinalImage();
                        } else {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        6);
                            }
                        }
                    } else {
                        saveFinalImage();
                    }
                } else {
                    Toast.makeText(this, "Image is not selected ",
                            Toast.LENGTH_LONG).show();
                }
                break;
            // Same pattern for read access: code 5, and a later grant opens the picker.
            case R.id.iv_gallery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        pickImageFromGallery();
                    } else {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    5);
                        }
                    }
                } else {
                    pickImageFromGallery();
                }
                break;

            // Closes every panel and marks all three hidden before launching AddTextActivity. Its
            // result comes back as request code 7.
            case R.id.iv_text:
                if (!this.imageSelected) {
                    Toast.makeText(this, "Select Photo...", Toast.LENGTH_SHORT).show();
                    return;
                }

                this.touchCallback.resetEditMode();
                this.stickerList.setVisibility(View.GONE);
                this.brightnessSeekBar.setVisibility(View.GONE);
                this.effectListLayout.setVisibility(View.GONE);
                this.isStickerHidden = true;
                this.isBrightnessHidden = true;
                this.isEffectHidden = true;

                startActivityForResult(
                        new Intent(this, AddTextActivity.class), 7);
                break;

            // Tapping the button again hides the list. Either way the effect list and brightness
            // slider are closed and their flags reset.
            case R.id.iv_sticker:
                if (!this.imageSelected) {
                    Toast.makeText(this, "Select Photo...", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.touchCallback.resetEditMode();
                if (this.isStickerHidden) {
                    this.stickerList.setVisibility(View.VISIBLE);
                    this.effectListLayout.setVisibility(View.GONE);
                    this.isStickerHidden = false;
                } else {
                    this.stickerList.setVisibility(View.GONE);
                    this.isStickerHidden = true;
                }
                this.isBrightnessHidden = true;
                this.isEffectHidden = true;
                this.effectListLayout.setVisibility(View.GONE);
                this.brightnessSeekBar.setVisibility(View.GONE);
                break;

            // Toggles the slider. Changes to its value reach applyBrightness through
            // SeekBarChangeListener.
            case R.id.iv_brightness:
                if (!this.imageSelected) {
                    Toast.makeText(this, "Select Photo...", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.touchCallback.resetEditMode();

                if (this.isBrightnessHidden) {
                    this.brightnessSeekBar.setVisibility(View.VISIBLE);
                    this.isBrightnessHidden = false;
                } else {
                    this.brightnessSeekBar.setVisibility(View.GONE);
                    this.isBrightnessHidden = true;
                }
                this.effectListLayout.setVisibility(View.GONE);
                this.stickerList.setVisibility(View.GONE);
                this.isStickerHidden = true;
                this.isEffectHidden = true;
                break;

            // Toggles the effect list and closes the sticker list and slider.
            case R.id.iv_effect:
                if (!this.imageSelected) {
                    Toast.makeText(this, "Select Photo...", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.touchCallback.resetEditMode();
                if (this.isEffectHidden) {
                    this.effectListLayout.setVisibility(View.VISIBLE);
                    this.isEffectHidden = false;
                } else {
                    this.effectListLayout.setVisibility(View.GONE);
                    this.isEffectHidden = true;
                }
                this.isStickerHidden = true;
                this.isBrightnessHidden = true;
                this.stickerList.setVisibility(View.GONE);
                this.brightnessSeekBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_editing);

        // The launching Intent must carry an int extra "FrmID" naming the frame drawable.
        // Bundle.getInt returns 0 when the key is absent, and a resource id of 0 makes the later
        // getDrawable throw Resources.NotFoundException.
        extras = getIntent().getExtras();
        frameId = extras.getInt("FrmID");

        // Both ads start loading now, so they may be ready by the time a gallery pick or a save
        // tries to show them.
        this.adMobInterstitial = createAdMobInterstitial();
        loadAdMobAd();

        loadFacebookAd();

        initViews();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes: 4 comes from ensurePermissions, 5 from the gallery button and 6 from the
        // save button.
        switch (requestCode) {
            case 5: {
                // A grant here continues straight to the gallery picker; a denial asks again only
                // while the system still shows the prompt.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                }
            }
            break;

            // A grant of the write permission asked for by save continues the save.
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveFinalImage();
                }
                break;

            case 4: {
                // Both entries start as granted, so a permission left out of this request counts
                // as granted. The loop then overwrites each entry with the actual result.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("ImageEditingActivity",
                                "sms & location services permission granted");

                    } else {
                        Log.d("ImageEditingActivity",
                                "Some permissions are not granted ask again ");

                        // When neither permission will show a rationale, the system prompt can no
                        // longer appear, so the user is sent to settings instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            Toast.makeText(
                                    this,
                                    "Go to settings and enable permissions",
                                    Toast.LENGTH_LONG).show();

                        } else {
                            // Otherwise EditorPermissionDialogListener handles the OK or Cancel
                            // answer.
                            showConfirmDialog(
                                    "SMS and Location Services Permission required for this app",
                                    new EditorPermissionDialogListener(this));
                        }

                    }

                }
            }
            break;

            default: {
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so this reset also runs right after a
        // gallery pick or a returned text sticker.
        this.touchCallback.resetEditMode();
    }
}
