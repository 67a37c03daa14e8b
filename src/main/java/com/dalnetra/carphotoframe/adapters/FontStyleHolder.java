/*
 * Caches one font row's label and the typeface most recently applied to it.
 */
package com.dalnetra.carphotoframe.adapters;

import android.graphics.Typeface;
import android.widget.TextView;

class FontStyleHolder {
    Typeface typeface;
    TextView label;

}
