package com.dalnetra.carphotoframe.adapters;

import android.content.Context;
import android.support.v7.widget.ev;
import android.support.v7.widget.gc;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.h_2;
import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.parser.AppItem;

import java.util.ArrayList;

/**
 * Recycler version of the app list, using the shortened support-library method names.
 */
public class AppStoreRecyclerAdapter extends ev {
    ArrayList items = new ArrayList();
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
    public int a() {
        return items.size();
    }

    @Override
    public gc a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(gc holder, int position) {
        bindItem((AppStoreRecyclerHolder) holder, position);
    }

    public void bindItem(AppStoreRecyclerHolder holder, int position) {
        holder.name.setText(((AppItem) items.get(position)).getAppName());

        h_2.b(context)
                .a(((AppItem) items.get(position)).getLogo()).h().a().a(R.mipmap.ic_launcher)
                .a(holder.logo);


    }

    /**
     * Keeps the last inflated view in itemView; only the returned holder is used.
     */
    public AppStoreRecyclerHolder createViewHolder(
            ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.list_appstore_main,
                parent, false);
        return new AppStoreRecyclerHolder(this,itemView);
    }
}
