/*
 * Holds the name, logo and card views of one recycled app row. It attaches the card's click
 * listener once, when the holder is created, not on each bind, because that listener looks up the
 * position at click time.
 */
package com.dalnetra.carphotoframe.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetra.carphotoframe.R;

class AppStoreRecyclerHolder extends RecyclerView.ViewHolder {
    final AppStoreRecyclerAdapter adapter;
    TextView name;
    ImageView logo;
    CardView card;
    public AppStoreRecyclerHolder(AppStoreRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter=adapter;
        name = (TextView) itemView.findViewById(R.id.txtName);
        logo = (ImageView) itemView.findViewById(R.id.imgLogo);
        card = (CardView) itemView.findViewById(R.id.card_view);
        card.setOnClickListener(new AppStoreRecyclerClickListener(this,adapter));
    }
    }
