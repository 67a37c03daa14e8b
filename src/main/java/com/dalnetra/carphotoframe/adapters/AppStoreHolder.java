/*
 * Caches one recycled app row's card, logo and name views for AppStoreAdapter.
 */
package com.dalnetra.carphotoframe.adapters;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

class AppStoreHolder {
    public CardView card;
    ImageView logo;
    TextView name;
}
