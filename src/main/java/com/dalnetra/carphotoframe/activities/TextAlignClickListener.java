/*
 * Cycles AddTextActivity's text alignment on each click, from center to right to left and back to
 * center. The new alignment goes to the shared alignment field, the button's icon, the editor and
 * the preview TextView together.
 */
package com.dalnetra.carphotoframe.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalnetra.carphotoframe.R;

class TextAlignClickListener implements View.OnClickListener {

    final AddTextActivity activity;
    final TextView textView;

    TextAlignClickListener(AddTextActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {

        // Codes: 0 is center, 1 is right, 2 is left; starting at 0, three clicks give 1, 2, then 0
        // again.
        if (activity.alignment == 0) {
            activity.alignment = 1;

            activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.alignright));
            activity.editText.setGravity(Gravity.RIGHT);
            textView.setGravity(Gravity.RIGHT);
        } else {
            if (activity.alignment == 1) {
                activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.alignleft));
                activity.editText.setGravity(Gravity.LEFT);
                textView.setGravity(Gravity.LEFT);
                activity.alignment = 2;
            } else {
                // Any other value falls through every branch, so the click changes nothing.
                if (activity.alignment == 2) {

                    activity.alignment = 0;
                    activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.aligncenter));
                    activity.editText.setGravity(Gravity.CENTER);
                    textView.setGravity(Gravity.CENTER);
                }
            }
        }
    }
}
