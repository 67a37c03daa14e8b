/*
 * Opens the clicked app's link with an ACTION_VIEW intent, using the context and item list reached
 * through the holder's adapter. If no installed app can handle the link, it shows a toast instead.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalnetra.carphotoframe.parser.AppItem;

/**
 * Resolves the position when clicked through holder.getAdapterPosition(), so it follows moves made after binding.
 */
class AppStoreRecyclerClickListener implements View.OnClickListener {
    final AppStoreRecyclerHolder holder;
    final AppStoreRecyclerAdapter adapter;
    AppStoreRecyclerClickListener(AppStoreRecyclerHolder holder,AppStoreRecyclerAdapter adapter){
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            holder.adapter.context.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(((AppItem) holder.adapter.items.get(holder.getAdapterPosition())).getAppLink())));
        } catch (ActivityNotFoundException anfe) {
            // startActivity throws ActivityNotFoundException when nothing handles the intent;
            // catching it turns that case into a message rather than a crash.
            Toast.makeText(holder.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
