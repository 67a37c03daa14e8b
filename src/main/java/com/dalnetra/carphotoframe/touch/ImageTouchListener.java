/*
 * Handles touches on an ImageView by rebuilding its image matrix from the gesture's start on each
 * move: one finger translates by its offset, and a second finger scales by the ratio of finger
 * spacing about their starting midpoint. Every event first calls resetEditMode and ends by setting
 * the matrix on the view, and lifting any finger ends the gesture.
 */
package com.dalnetra.carphotoframe.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.carphotoframe.TouchCallback;

/**
 * Moves the photo with one finger and pinch-zooms it with two, after taking the stickers out of
 * edit mode. The ImageView must use the matrix scale type.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final TouchCallback callback;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    /**
     * The gesture's start point, the two fingers' midpoint and their starting spacing, kept
     * between events.
     */
    private float startX, startY, midX, midY, startDistance;
    private int mode = NONE;

    public ImageTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.callback.resetEditMode();
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the view's own matrix, so a new listener goes on where the last left.
                this.matrix.set(view.getImageMatrix());
                this.savedMatrix.set(this.matrix);
                this.startX = event.getX();
                this.startY = event.getY();
                this.mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.startDistance = distance(event);
                // Fingers 10 px or less apart do not start a zoom, keeping the later division by
                // startDistance away from near-zero values.
                if (this.startDistance > 10f) {
                    this.savedMatrix.set(this.matrix);
                    this.midX = (event.getX(0) + event.getX(1)) / 2;
                    this.midY = (event.getY(0) + event.getY(1)) / 2;
                    this.mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(event.getX() - this.startX, event.getY() - this.startY);
                } else if (this.mode == ZOOM && event.getPointerCount() > 1) {
                    // Scale is relative to the start, not cumulative: fingers 100 px apart spread
                    // to 200 give 2, and with a saved 30 px shift and midpoint x 150 the new x
                    // shift is 2*30 + 150*(1-2) = -90.
                    float scale = distance(event) / this.startDistance;
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postScale(scale, scale, this.midX, this.midY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mode = NONE;
                break;
        }
        view.setImageMatrix(this.matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
