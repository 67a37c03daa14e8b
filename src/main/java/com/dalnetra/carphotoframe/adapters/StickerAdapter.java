/*
 * Backs the sticker picker grid. Each entry in stickers is an Integer drawable id, and Glide loads
 * that resource into the row's image view. A view passed back by the list is reused, but the image
 * view is looked up again on every call.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnetra.carphotoframe.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    /**
     * Holds only the image view from the latest getView call.
     */
    ImageView stickerView;
    private LayoutInflater inflater;
    Context context;
    ArrayList stickers;

    public StickerAdapter(Context context,ArrayList stickers) {
        this.context = context;
        this.stickers=stickers;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.sticker_item, null);
        }

        stickerView = (ImageView) view.findViewById(R.id.iv_sticker_item);
        // Throws ClassCastException if the list holds anything other than Integer.
        int id = (Integer) this.stickers.get(position);


        Glide.with(context)
                .load(Integer.valueOf(id))
                .into(stickerView);

        System.gc();
        return view;
    }

}
