/*
 * Caches one gallery row's thumbnail along with its share, wallpaper and delete buttons.
 */
package com.dalnetra.carphotoframe.adapters;

import android.widget.ImageView;

class GalleryHolder {
	ImageView share;
	ImageView setAs;
	ImageView delete;
    ImageView logo;
	}
