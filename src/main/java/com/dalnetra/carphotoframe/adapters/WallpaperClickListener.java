/*
 * Sets the gallery photo at the row position captured at bind time as the device wallpaper, by
 * passing its file path to GalleryAdapter.setAsWallpaper.
 */
package com.dalnetra.carphotoframe.adapters;

import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;
    WallpaperClickListener(GalleryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        adapter.setAsWallpaper("Love Photo Frame",
                (String) adapter.items.get(position));
    }
}
