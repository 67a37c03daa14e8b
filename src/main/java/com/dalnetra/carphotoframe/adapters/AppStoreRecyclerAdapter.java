/*
 * Binds AppItem entries to RecyclerView rows inflated from list_appstore_main. onCreateViewHolder
 * hands off to createViewHolder, which builds an AppStoreRecyclerHolder that finds its views and
 * attaches its own click listener. onBindViewHolder hands off to bindItem, which sets the name and
 * has Glide load the logo as a center-cropped bitmap.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.parser.AppItem;

import java.util.ArrayList;

/**
 * Recycler version of the app list.
 */
public class AppStoreRecyclerAdapter extends RecyclerView.Adapter {
    ArrayList items = new ArrayList();
    /**
     * Holds only the most recently inflated row; each holder keeps its own reference to its row.
     */
    View itemView;
    LayoutInflater inflater;
    Context context;

    public AppStoreRecyclerAdapter(Context c,
                                   ArrayList items) {
        context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes every holder through createViewHolder.
        bindItem((AppStoreRecyclerHolder) holder, position);
    }

    public void bindItem(AppStoreRecyclerHolder holder, int position) {
        holder.name.setText(((AppItem) items.get(position)).getAppName());

        Glide.with(context)
                .load(((AppItem) items.get(position)).getLogo()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);


    }

    public AppStoreRecyclerHolder createViewHolder(
            ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.list_appstore_main,
                parent, false);
        // The holder is given the adapter so its click listener can reach context and items.
        return new AppStoreRecyclerHolder(this,itemView);
    }
}
