/*
 * Carries out operations raised by one placed sticker view. It removes the sticker from the
 * activity's stickerViews list and stickerLayer, moves the editing state onto a selected sticker,
 * and moves a sticker to the end of stickerViews. The handler reaches the activity through the
 * StickerItemClickListener that created it.
 */
package com.dalnetra.carphotoframe.activities;

import com.dalnetra.carphotoframe.views.StickerOperationListener;
import com.dalnetra.carphotoframe.views.StickerView;

class StickerEventHandler implements StickerOperationListener{
    final StickerItemClickListener listener;
    final StickerView view;
    StickerEventHandler(StickerItemClickListener listener,StickerView view){
        this.listener=listener;
    this.view=view;
    }
    @Override
    public void removeFromCanvas() {
        // Both the list and the layer are updated, so the two keep the same set of stickers.
        this.listener.activity.stickerViews.remove(this.view);
        this.listener.activity.stickerLayer.removeView(this.view);
    }

    @Override
    public void selectItem(StickerView stickerView) {
        // setCurrentSticker runs as each sticker is placed, so currentSticker is set here.
        this.listener.activity.currentSticker.setInEdit(false);
        // The old current item leaves edit mode before the new one enters it, so only one item is
        // in edit mode afterwards.
        this.listener.activity.currentSticker = stickerView;
        this.listener.activity.currentSticker.setInEdit(true);
    }

    @Override
    public void bringToFront(StickerView stickerView) {
        int index = this.listener.activity.stickerViews.indexOf(stickerView);
        // Example: with stickers ordered A, B, C, bringing A forward removes index 0 and appends
        // it, giving B, C, A. When the sticker is already last, nothing changes.
        if (index != this.listener.activity.stickerViews.size() - 1) {
            StickerView movedSticker = (StickerView) this.listener.activity.stickerViews.remove(index);
            this.listener.activity.stickerViews.add(this.listener.activity.stickerViews.size(), movedSticker);
        }
    }
}
