/*
 * Applies one of the ImageFilters operations to the activity's mainImage when an item in the
 * filter list is tapped, after moving the list's highlight to the tapped position.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.View;
import android.widget.AdapterView;

class FilterClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;
    FilterClickListener(ImageEditingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The highlight moves before any filtering, and it moves even for positions with no
        // filter; notifyDataSetChanged makes the list redraw with the new selection.
        this.activity.themeAdapter.setSelectedPosition(i);
        this.activity.themeAdapter.notifyDataSetChanged();
        // Positions 0 to 18 each map to one filter, so the order of items in themeAdapter must
        // follow this numbering. For example, tapping the fourth item gives i = 3 and runs
        // strongContrast.
        switch (i) {
            case 0:
                ImageFilters.identity(this.activity.mainImage);
                return;
            case 1:
                ImageFilters.grayscale(this.activity.mainImage);
                return;
            case 2:
                ImageFilters.coolTone(this.activity.mainImage);
                return;
            case 3:
                ImageFilters.strongContrast(this.activity.mainImage);
                return;
            case 4:
                ImageFilters.mildContrast(this.activity.mainImage);
                return;
            case 5:
                ImageFilters.brighten(this.activity.mainImage);
                return;
            case 6:
                ImageFilters.punchyContrast(this.activity.mainImage);
                return;
            case 7:
                ImageFilters.warmTone(this.activity.mainImage);
                return;
            case 8:
                ImageFilters.warmFade(this.activity.mainImage);
                return;
            case 9:
                ImageFilters.brightenBlue(this.activity.mainImage);
                return;
            case 10:
                ImageFilters.vintageTone(this.activity.mainImage);
                return;
            case 11:
                ImageFilters.sunsetTone(this.activity.mainImage);
                return;
            case 12:
                ImageFilters.goldenTone(this.activity.mainImage);
                return;
            case 13:
                ImageFilters.fadeTone(this.activity.mainImage);
                return;
            case 14:
                ImageFilters.dreamyTone(this.activity.mainImage);
                return;
            case 15:
                ImageFilters.pastelTone(this.activity.mainImage);
                return;
            case 16:
                ImageFilters.vividTone(this.activity.mainImage);
                return;
            case 17:
                ImageFilters.coldTone(this.activity.mainImage);
                return;
            case 18:
                ImageFilters.coldFadeTone(this.activity.mainImage);
                return;
            // Any other position, such as 19 or beyond, leaves mainImage untouched.
            default:
                return;
        }
    }
}
