/*
 * Adapts a list of FrameItem thumbnails to cells of the theme_item layout, painting the background
 * of the one cell whose position equals selectedPosition yellow and every other cell transparent.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.models.FrameItem;

import java.util.ArrayList;

/**
 * Row of effect thumbnails; the selected cell is shown on a highlight colour.
 */
public class ThemeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    ArrayList items;
    /**
     * -1 matches no position, so no cell is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public ThemeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the position; the highlight appears when cells are next built by getView, since
     * this method requests no redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_item, null);
        }
        ImageView theme = (ImageView) view.findViewById(R.id.iv_theme);
        // Each item must be a FrameItem or this cast throws; only its thumbnail resource is shown.
        theme.setImageResource(((FrameItem) this.items.get(position)).getResourceId());
        view.setBackgroundColor(position == this.selectedPosition ? Color.YELLOW : Color.TRANSPARENT);
        return view;
    }
}
