/*
 * Item click handler for FrameList that opens ImageEditingActivity for the tapped frame, passing
 * that frame's id, and then asks the list screen to show an ad.
 */
package com.dalnetra.carphotoframe.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnetra.carphotoframe.models.FrameItem;

class FrameItemClickListener implements AdapterView.OnItemClickListener {

    final FrameList activity;

    FrameItemClickListener(FrameList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageEditingActivity.class);
        // The position indexes frameItems directly, so it must match the adapter order; the id
        // travels under the "FrmID" extra.
        intent.putExtra("FrmID", ((FrameItem) activity.frameItems.get(position)).getFrameId());
        activity.startActivity(intent);
        activity.showAd();
    }
}
