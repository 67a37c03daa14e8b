/*
 * Opens the link of the app at a fixed row position in AppStoreAdapter with an ACTION_VIEW intent,
 * and shows a toast if no installed app can handle it. The position is fixed when the listener is
 * built, so the adapter sets a new listener on each bind.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalnetra.carphotoframe.parser.AppItem;

class PlayStoreClickListener implements View.OnClickListener {
    final AppStoreAdapter adapter;
    final int position;
    PlayStoreClickListener(AppStoreAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        try {
            adapter.activity.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(((AppItem) adapter.items.get(position)).getAppLink())));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(adapter.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
