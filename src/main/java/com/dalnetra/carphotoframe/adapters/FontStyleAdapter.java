/*
 * Shows one row per font asset path and draws each row's label in that font, so the list previews
 * the typefaces. Rows are recycled through a FontStyleHolder kept in the tag. The typeface is
 * loaded from assets again on every bind.
 */
package com.dalnetra.carphotoframe.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetra.carphotoframe.R;

public class FontStyleAdapter extends BaseAdapter {


    private Context context;
private final String[] fonts;


	public FontStyleAdapter(Context context, String[] stringArray) {
		this.context = context;
this.fonts=stringArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontStyleHolder holder;

		if (convertView == null) {
			// This cast requires the context passed to the constructor to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.listitem_fontstyle, parent,
					false);
			holder = new FontStyleHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.img_grid_item);
			convertView.setTag(holder);
		} else {
			holder = (FontStyleHolder) convertView.getTag();
		}

		// fonts[position] must name a font file inside the app's assets; createFromAsset fails
		// when no font is found at that path.
		holder.typeface = Typeface.createFromAsset(context.getAssets(),
				fonts[position]);
		holder.label.setTypeface(holder.typeface);

		return convertView;
	}

	@Override
    public int getCount() {
		return fonts.length;
	}


	@Override
    public Object getItem(int arg0) {
		return null;
	}

	@Override
    public long getItemId(int arg0) {
		return 0;
	}
}
