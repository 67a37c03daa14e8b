package com.dalnetra.carphotoframe.activities;

import com.dalnetra.carphotoframe.views.TextOperationListener;
import com.dalnetra.carphotoframe.views.TextStickerView;

/**
 * Callbacks from one text sticker, sharing the same list and layer as image stickers.
 */
class TextEventHandler implements TextOperationListener{
    final TextStickerView view;
    final ImageEditingActivity activity;
    TextEventHandler(ImageEditingActivity activity,TextStickerView view){
        this.activity=activity;
        this.view=view;
    }

    @Override
    public void removeFromCanvas() {
        this.activity.stickerViews.remove(this.view);
        this.activity.stickerLayer.removeView(this.view);
    }

    @Override
    public void selectItem(TextStickerView textView) {
        // currentSticker must be non-null here or this throws.
        this.activity.currentSticker.setInEdit(false);
        this.activity.currentSticker = textView;
        this.activity.currentSticker.setInEdit(true);
    }

    @Override
    public void bringToFront(TextStickerView textView) {
        int index = this.activity.stickerViews.indexOf(textView);
        // Moves the text to the end of stickerViews; the cast assumes the entry there is a
        // TextStickerView.
        if (index != this.activity.stickerViews.size() - 1) {
            TextStickerView textView2 = (TextStickerView) this.activity.stickerViews.remove(index);
            this.activity.stickerViews.add(this.activity.stickerViews.size(), textView2);
        }
    }
}
