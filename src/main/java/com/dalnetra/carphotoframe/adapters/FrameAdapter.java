/*
 * Lists FrameItem entries, showing each one as a thumbnail decoded from the item's drawable
 * resource id. A recycled view is reused when one is passed in. The image view is still looked up,
 * and the bitmap decoded again, on every call.
 */
package com.dalnetra.carphotoframe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.models.FrameItem;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    /**
     * Must hold FrameItem objects, because getView casts each entry to FrameItem.
     */
    ArrayList frames;

    public FrameAdapter(Context context,ArrayList frames) {
        this.context = context;
        this.frames=frames;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.frame_item, null);
        }

        ImageView frmImage = (ImageView) view.findViewById(R.id.img_frm);
        int id = ((FrameItem) this.frames.get(position)).getResourceId();
        // decodeResource builds a full bitmap synchronously, on the thread calling getView, each
        // time a row is shown.
        Bitmap bMap = BitmapFactory.decodeResource(this.context.getResources(), id);
        frmImage.setImageBitmap(bMap);
        return view;
    }

}
