package com.dalnetra.carphotoframe.views;

/**
 * Callbacks from a sticker to whoever keeps the list of stickers.
 */
public interface StickerOperationListener {
    /**
     * Takes no view, so the listener must already know which sticker it serves.
     */
    void removeFromCanvas();

    void selectItem(StickerView view);

    void bringToFront(StickerView view);
}
