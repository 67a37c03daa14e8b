/*
 * Static helpers that tint an ImageView by giving it a ColorMatrixColorFilter; each call replaces
 * the view's previous filter and returns the same view. Every matrix is 4 by 5 and row-major: a
 * row computes one output channel from R, G, B and A plus an offset, and results are clamped to
 * 0..255.
 */
package com.dalnetra.carphotoframe.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageFilters {

    /*
     * saturationMatrix
     *
     * Removes all saturation, then scales the blue channel down slightly.
     */
    private static ColorMatrix saturationMatrix() {

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        ColorMatrix rgbaMatrix = new ColorMatrix();
        float rgba[] = {1, 1, 0.8f, 1};
        rgbaMatrix.setScale(rgba[0], rgba[1], rgba[2], rgba[3]);

        // postConcat applies the scale after desaturation, so a pixel whose gray value is 100
        // comes out as (100, 100, 80).
        colorMatrix.postConcat(rgbaMatrix);

        return colorMatrix;
    }



    // Filters Code
    public static ImageView identity(ImageView imageView) {
        // Leaves every channel unchanged, which in effect removes any earlier filter.
        float[] identityMatrix = {
                1,0,0,0,0,
                0,1,0,0,0,
                0,0,1,0,0,
                0,0,0,1,0};
        imageView.setColorFilter(new ColorMatrixColorFilter(identityMatrix));

        return imageView;
    }

    public static ImageView grayscale(ImageView imageView) {
        // Each color row holds the same weighted sum, and the weights add up to 1, so white stays
        // white while pure red 255 becomes about 54 on every channel.
        float[] grayscaleMatrix = {
                0.213f,0.715f,0.072f,0,0,
                0.213f,0.715f,0.072f,0,0,
                0.213f,0.715f,0.072f,0,0,
                0,0,0,1,0};
        imageView.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));

        return imageView;
    }

    public static ImageView coolTone(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(saturationMatrix()));

        return imageView;
    }

    public static ImageView strongContrast(ImageView imageView) {
        // strongly increase the contrast around mid-grey
        float contrast = 3.2f;
        // The offset keeps mid-grey fixed: here it is -280.5, so 127.5 maps to 127.5; 160 becomes
        // 231.5, and inputs above about 167 clip to 255 while those below about 88 clip to 0.
        float translate = (-.5f * contrast + .5f) * 255f;
        float[] saturatedColorMatrix = {
                contrast,0,0,0,translate,
                0,contrast,0,0,translate,
                0,0,contrast,0,translate,
                0,0,0,1,0};
        imageView.setColorFilter(new ColorMatrixColorFilter(saturatedColorMatrix));

        return imageView;
    }

    public static ImageView mildContrast(ImageView imageView) {
        // slightly increase the contrast around mid-grey
        float contrast = 1.5f;
        // With 1.5 the offset is -63.75, so 200 becomes 236.25 and 127.5 stays put.
        float translate = (-.5f * contrast + .5f) * 255f;
        float[] saturatedColorMatrix = {
                contrast,0,0,0,translate,
                0,contrast,0,0,translate,
                0,0,contrast,0,translate,
                0,0,0,1,0};
        imageView.setColorFilter(new ColorMatrixColorFilter(saturatedColorMatrix));

        return imageView;
    }

    public static ImageView brighten(ImageView imageView) {
        // Alpha is multiplied by this value, so the view also turns half transparent: opaque 255
        // becomes 127.5 while a red of 100 becomes 200.
        float brightness = .5f;
        float[] brightenedColorMatrix = {
                2,0,0,0,0,
                0,2,0,0,0,
                0,0,2,0,0,
                0,0,0,brightness,0};
        imageView.setColorFilter(new ColorMatrixColorFilter(brightenedColorMatrix));
        return imageView;
    }

    // doubles the color channels; only the first 20 values are used by the filter
    public static ImageView punchyContrast(ImageView imageView) {
        // Any channel at 128 or more doubles past 255 and clips to full.
        float[] saturatedColorMatrix = {
            2,0,0,0,0,
            0,2,0,0,0,
            0,0,2,0,0,
            0,0,0,1,0,
            -.1f,-.1f,-.1f,0,1};

        imageView.setColorFilter(new ColorMatrixColorFilter(saturatedColorMatrix));

        return imageView;
    }

    public static ImageView warmTone(ImageView imageView) {
        float r = 1.0f, g = 1.0f, b = 1.0f, a = 1f;
        // The scales are all 1, so only the offsets act: grey (200, 200, 200) becomes (140, 140,
        // 110).
        float[] colorTransform = {
                r,0,0,0,-60,
                0,g,0,0,-60,
                0,0,b,0,-90,
                0,0,0,a,0};

        imageView.setColorFilter(new ColorMatrixColorFilter(colorTransform));
        return imageView;
    }

    public static ImageView warmFade(ImageView imageView) {
        float r = 1.0f, g = 1.0f, b = 1.0f;
        // The alpha row ignores input alpha and subtracts brightness from 255, so white turns
        // fully transparent, black stays opaque and grey 100 gets alpha 155.
        float[] colorTransform = {
                r,0,0,0,-60,
                0,g,0,0,-60,
                0,0,b,0,-90,
                -.213f,-.715f,-.072f,0,255};

        imageView.setColorFilter(new ColorMatrixColorFilter(colorTransform));

        return imageView;
    }

    public static ImageView brightenBlue(ImageView imageView) {
        // The alpha row never drops below 255, so after clamping every pixel is opaque; blue gains
        // 90.
        float[] fullBrightness = {
                1,0,0,0,0,
                0,1,0,0,0,
                0,0,1,0,90,
                0.213f,0.715f,0.072f,0,0XFF};

        imageView.setColorFilter(new ColorMatrixColorFilter(fullBrightness));

        return imageView;
    }

    public static ImageView vintageTone(ImageView imageView) {

        // Only diagonal entries are set, so each channel, alpha included, is just multiplied by
        // its own factor: red 100 becomes 137.5, and alpha factors above 1 change nothing for
        // opaque pixels.
        float[] data = {1.375f, 0, 0, 0, 0, 0, 1.390625f, 0, 0, 0, 0, 0, 1.1640625f, 0, 0, 0, 0, 0, 1.6796875f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView sunsetTone(ImageView imageView) {

        float[] data = {1.5234375f, 0f, 0f, 0, 0, 0f, 1.203125f, 0f, 0, 0, 0f, 0f, 1.015625f, 0, 0, 0f, 0f, 0f, 1.28125f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView goldenTone(ImageView imageView) {

        float[] data = {1.0390625f, 0f, 0f, 0, 0, 0f, 1.3671875f, 0f, 0, 0, 0f, 0f, 1.5f, 0, 0, 0f, 0f, 0f, 1.4921875f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView fadeTone(ImageView imageView) {

        float[] data = {1.5625f, 0, 0, 0, 0, 0, 1.565625f, 0, 0, 0, 0, 0, 1f, 0, 0, 0, 0, 0, 1.5234375f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView dreamyTone(ImageView imageView) {

        float[] data = {0.9609375f, 0, 0, 0, 0, 0, 1.6171875f, 0, 0, 0, 0, 0, 1.40625f, 0, 0, 0, 0, 0, 0.8046875f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView pastelTone(ImageView imageView) {

        float[] data = {0.7109375f, 0, 0, 0, 0, 0, 1.34375f, 0, 0, 0, 0, 0, 1.35625f, 0, 0, 0, 0, 0, 1.9921875f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView vividTone(ImageView imageView) {

        float[] data = {1.0703125f, 0, 0, 0, 0, 0, 1.25f, 0, 0, 0, 0, 0, 1.140625f, 0, 0, 0, 0, 0, 1.4140625f, 0};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView coldTone(ImageView imageView) {

        // The alpha factor is below 1, so an opaque pixel drops to an alpha of about 185.
        float[] data = {1.1953125f, 0f, 0f, 0f, 0f, 0f, 0.671875f, 0f, 0f, 0f, 0f, 0f, 0.3984375f, 0f, 0f, 0f, 0f, 0f, 0.7265625f, 0f};

        imageView.setColorFilter(new ColorMatrixColorFilter(data));

        return imageView;
    }

    public static ImageView coldFadeTone(ImageView imageView) {

            // Same color factors as coldTone; only the alpha factor differs.
            float[] data = {1.1953125f, 0f, 0f, 0f, 0f, 0f, 0.671875f, 0f, 0f, 0f, 0f, 0f, 0.3984375f, 0f, 0f, 0f, 0f, 0f, 1.8671875f, 0f};

            imageView.setColorFilter(new ColorMatrixColorFilter(data));

            return imageView;
        }

}
