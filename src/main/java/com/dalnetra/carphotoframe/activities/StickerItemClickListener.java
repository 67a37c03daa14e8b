/*
 * Places a new sticker on the editing canvas when an item in the activity's sticker picker is
 * tapped. It builds a StickerView from the resource id at that position and wires a
 * StickerEventHandler to it. It then adds the view to both stickerLayer and stickerViews, makes it
 * current and hides the picker.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dalnetra.carphotoframe.views.StickerView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;
    StickerItemClickListener(ImageEditingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        final StickerView stickerView = new StickerView(this.activity);
        // stickerResources must hold Integer drawable ids, or this cast throws.
        this.activity.selectedStickerId = (Integer) this.activity.stickerResources.get(position);
        stickerView.setImageResource(this.activity.selectedStickerId);
        stickerView.setOperationListener(new StickerEventHandler(this,stickerView));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        this.activity.stickerLayer.addView(stickerView, layoutParams);
        this.activity.stickerViews.add(stickerView);
        // Runs after the view is in both the layer and the list, so the new sticker is current
        // once it is fully registered.
        this.activity.setCurrentSticker(stickerView);
        this.activity.stickerList.setVisibility(View.GONE);
        // Records that the picker is now GONE, matching the line above.
        this.activity.isStickerHidden = true;
    }
}
