/*
 * Handles the same three operations as StickerEventHandler, but for a text item, and it holds the
 * activity directly. Text items are StickerView instances kept in the same stickerViews list and
 * stickerLayer as image stickers.
 */
package com.dalnetra.carphotoframe.activities;

import com.dalnetra.carphotoframe.views.StickerOperationListener;
import com.dalnetra.carphotoframe.views.StickerView;

class TextEventHandler implements StickerOperationListener{
    final StickerView view;
    final ImageEditingActivity activity;
    TextEventHandler(ImageEditingActivity activity,StickerView view){
        this.activity=activity;
        this.view=view;
    }

    @Override
    public void removeFromCanvas() {
        this.activity.stickerViews.remove(this.view);
        this.activity.stickerLayer.removeView(this.view);
    }

    @Override
    public void selectItem(StickerView textView) {
        // The old current item leaves edit mode first, so only the new one is in edit mode. This
        // requires currentSticker to be set already.
        this.activity.currentSticker.setInEdit(false);
        this.activity.currentSticker = textView;
        this.activity.currentSticker.setInEdit(true);
    }

    @Override
    public void bringToFront(StickerView textView) {
        int index = this.activity.stickerViews.indexOf(textView);
        // Moves the text to the end of stickerViews, the top of the list order.
        if (index != this.activity.stickerViews.size() - 1) {
            StickerView movedText = (StickerView) this.activity.stickerViews.remove(index);
            this.activity.stickerViews.add(this.activity.stickerViews.size(), movedText);
        }
    }
}
