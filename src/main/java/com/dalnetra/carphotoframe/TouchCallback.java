package com.dalnetra.carphotoframe;

/**
 * Called on a touch of the photo or frame to take every sticker out of edit mode.
 */
public interface TouchCallback {
    /**
     * Called on every touch event of the photo, not only when a touch starts.
     */
    void resetEditMode();
}
