/*
 * Draws one bitmap through a Matrix and changes that matrix from touches: a down on the body
 * selects the sticker and brings it forward, after which moves translate it; a down on the
 * bottom-right handle makes moves scale and rotate it about its centre; a down on the top-left
 * handle asks the listener to remove it. The handles react, and are drawn, only while inEdit is
 * set. Each event's position is kept, so every move applies only the change since the previous
 * event.
 */
package com.dalnetra.carphotoframe.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap placed over the photo that can be dragged, scaled and rotated. In edit mode it shows a
 * border, a delete handle at the top-left corner and a resize/rotate handle at the bottom-right.
 */
public class StickerView extends View {
    /**
     * Radius of both handle circles, used for drawing and for hit tests alike.
     */
    private static final float HANDLE_RADIUS = 30f;
    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean inEdit;
    private StickerOperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2f);
        this.deletePaint.setColor(Color.RED);
        this.resizePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // setTranslate replaces the whole matrix, so a new bitmap loses any earlier scale or
        // rotation and starts centred once the view has a width.
        centreBitmap();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first sizing centres the bitmap; later size changes keep the user's placement.
        if (oldw == 0 && oldh == 0) {
            centreBitmap();
        }
    }

    private void centreBitmap() {
        if (this.bitmap != null && getWidth() > 0) {
            this.matrix.setTranslate((getWidth() - this.bitmap.getWidth()) / 2f,
                    (getHeight() - this.bitmap.getHeight()) / 2f);
        }
    }

    /**
     * The corners top-left, top-right, bottom-right, bottom-left, then the centre, as drawn.
     */
    private float[] mappedPoints() {
        float w = this.bitmap.getWidth(), h = this.bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        this.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.matrix, null);
        if (this.inEdit) {
            float[] p = mappedPoints();
            // Joins each corner to the next, with % 8 wrapping the last pair back so bottom-left
            // connects to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], this.borderPaint);
            }
            canvas.drawCircle(p[0], p[1], HANDLE_RADIUS, this.deletePaint);
            canvas.drawCircle(p[4], p[5], HANDLE_RADIUS, this.resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = mappedPoints();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so a down on it never starts a drag of the
                // body it overlaps.
                if (this.inEdit && Math.hypot(x - p[0], y - p[1]) <= HANDLE_RADIUS) {
                    if (this.listener != null) {
                        this.listener.removeFromCanvas();
                    }
                    return true;
                }
                if (this.inEdit && Math.hypot(x - p[4], y - p[5]) <= HANDLE_RADIUS) {
                    this.mode = SCALE;
                } else if (contains(x, y)) {
                    if (this.listener != null) {
                        this.listener.selectItem(this);
                        this.listener.bringToFront(this);
                        // After the listener is told, the view raises itself among its parent's
                        // children so it draws on top.
                        bringToFront();
                    }
                    this.mode = DRAG;
                } else {
                    // Untouched, so the event goes on to the stickers and photo below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                } else if (this.mode == SCALE) {
                    // Scales and turns about the centre so the handle corner follows the finger.
                    float cx = p[8], cy = p[9];
                    // Worked example: the handle 100 px from the centre at 45 degrees moved to 150
                    // px at 90 degrees gives scale 1.5 and a 45 degree turn.
                    double oldDistance = Math.hypot(this.lastX - cx, this.lastY - cy);
                    // A previous point exactly on the centre would divide by zero, so that move is
                    // skipped.
                    if (oldDistance > 0) {
                        float scale = (float) (Math.hypot(x - cx, y - cy) / oldDistance);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx)
                                - Math.atan2(this.lastY - cy, this.lastX - cx));
                        this.matrix.postScale(scale, scale, cx, cy);
                        this.matrix.postRotate(degrees, cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mode = NONE;
                break;
        }
        // Stored on every event, the down included, so the first move measures from where the
        // finger landed.
        this.lastX = x;
        this.lastY = y;
        return true;
    }

    /**
     * Whether the point lies inside the transformed bitmap.
     */
    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with no inverse, such as one scaled to zero, counts as not touched.
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Tests the point in the bitmap's own pixels, which works for any rotation or scale.
        return point[0] >= 0 && point[0] <= this.bitmap.getWidth()
                && point[1] >= 0 && point[1] <= this.bitmap.getHeight();
    }
}
