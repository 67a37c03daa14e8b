/*
 * Supplies AppItem entries to an AdapterView, showing each app's name and logo in a card one third
 * of the screen wide. Tapping a card opens the app's link through PlayStoreClickListener. Rows are
 * recycled through an AppStoreHolder kept in the view's tag, and Glide loads each logo with the
 * launcher icon as placeholder.
 */
package com.dalnetra.carphotoframe.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.parser.AppItem;

import java.util.ArrayList;

public class AppStoreAdapter extends BaseAdapter {

    Activity activity;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so changes the
     * caller makes show up when rows are bound again.
     */
    ArrayList items = new ArrayList();
    int screenWidth;
    private LayoutInflater inflater = null;

    public AppStoreAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppStoreHolder holder;
        // Read on every call, so the width follows the current display metrics.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_appstore_back, parent, false);
            // Example: on a 1080-pixel-wide screen each new row is 360 pixels wide. Recycled rows
            // keep the width they got when first inflated.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new AppStoreHolder();
            holder.card = (CardView) convertView
                    .findViewById(R.id.card_view1);
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.imgLogo);
            holder.name = (TextView) convertView
                    .findViewById(R.id.txtName);

            convertView.setTag(holder);
        } else holder = (AppStoreHolder) convertView.getTag();

        holder.name.setText(((AppItem) items.get(position)).getAppName());

          Glide.with(activity)
                .load(((AppItem) items.get(position)).getLogo())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);

        // A new listener is set on every bind, so a recycled card opens the app at its current
        // position rather than the position it was first built for.
        holder.card.setOnClickListener(new PlayStoreClickListener(this,position));

        System.gc();
        return convertView;
    }
}
