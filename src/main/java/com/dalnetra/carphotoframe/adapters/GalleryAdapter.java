/*
 * Shows saved photo paths one per full-width row, with Glide loading each image. It wires four
 * actions to each row: preview, share, set as wallpaper and delete. Each action is a small
 * listener built from this adapter and the row position, and it reaches back to the adapter's
 * activity and items. setAsWallpaper is the adapter method that the wallpaper listener calls.
 */
package com.dalnetra.carphotoframe.adapters;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalnetra.carphotoframe.R;

import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	

	Activity activity;
	/**
	 * Holds file paths as Strings. The constructor stores the caller's list itself, and
	 * DeleteConfirmListener removes entries from it.
	 */
	ArrayList items = new ArrayList();

	public GalleryAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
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

		GalleryHolder holder;
		// Despite its name, this is the full screen width, so each row spans the whole display.
		int columnWidth = activity.getResources().getDisplayMetrics().widthPixels;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_gallary, parent, false);
			holder = new GalleryHolder();
			convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView.setPadding(8, 8, 8, 8);
			holder.logo = (ImageView) convertView.findViewById(R.id.imgIcon);
			// Clipping makes the thumbnail follow its view's outline, such as rounded background
			// corners. This call exists from API 21 onward.
			holder.logo.setClipToOutline(true);

			holder.delete = (ImageView) convertView.findViewById(R.id.imgDelete);

			holder.share = (ImageView) convertView.findViewById(R.id.imgShare);

			holder.setAs = (ImageView) convertView.findViewById(R.id.imgSetAs);

			convertView.setTag(holder);
		} else holder = (GalleryHolder) convertView.getTag();

		// All four listeners are rebuilt on every bind, so each one captures the row's current
		// position, which shifts after a delete.
		holder.logo.setOnClickListener(new ImagePreviewListener(this,position));

		holder.share.setOnClickListener(new ShareClickListener(this,position));

		holder.setAs.setOnClickListener(new WallpaperClickListener(this,position));

		holder.delete.setOnClickListener(new DeleteClickListener(this,position));

		Glide.with(activity)
				.load((String) items.get(position))
				.centerCrop()
				.crossFade()
				.into(holder.logo);

		System.gc();

		return convertView;
	}


	final void setAsWallpaper(String name, String url) {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(activity);
		DisplayMetrics metrics = new DisplayMetrics();
activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		try {

			Bitmap wallImage;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// A file that cannot be decoded gives null, which fails like a failed write.
			wallImage = BitmapFactory.decodeFile(url, options);
			if (wallImage == null) throw new IOException("Cannot decode " + url);
			myWallpaperManager.setBitmap(wallImage);

			// Example: on a 1080 by 1920 display the suggested size is 540 by 960.
			myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);

			Toast.makeText(activity, "Wallpaper Set",

			Toast.LENGTH_LONG).show();
		} catch (IOException e) {

			// A failed decode or a failed setBitmap is only logged, and the success toast is
			// skipped.
			e.printStackTrace();
		}
	}




}
