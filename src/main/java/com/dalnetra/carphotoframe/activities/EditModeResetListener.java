/*
 * Clears the editing state of the activity's current text view and of its current sticker when the
 * touch callback asks for a reset. Either one may be null, and each is checked on its own.
 */
package com.dalnetra.carphotoframe.activities;

import com.dalnetra.carphotoframe.TouchCallback;

class EditModeResetListener implements TouchCallback {
    final ImageEditingActivity activity;
    EditModeResetListener(ImageEditingActivity activity){
        this.activity=activity;
    }
    @Override
    public void resetEditMode() {
        if (this.activity.currentTextView != null) {
            this.activity.currentTextView.setInEdit(false);
        }
        if (this.activity.currentSticker != null) {
            this.activity.currentSticker.setInEdit(false);
        }
    }
}
