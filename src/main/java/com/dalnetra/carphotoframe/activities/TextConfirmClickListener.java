/*
 * Confirms the text typed in AddTextActivity: it renders the preview TextView with the chosen
 * typeface and color, captures it as a bitmap and trims its transparent edges. The result goes
 * into the static AddTextActivity.savedBitmap, not into an intent, before the dialog closes and
 * the activity finishes with RESULT_OK.
 */
package com.dalnetra.carphotoframe.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

class TextConfirmClickListener implements View.OnClickListener {

    final AddTextActivity activity;
    final TextView textView;
    final Dialog dialog;

    TextConfirmClickListener(AddTextActivity activity, TextView textView, Dialog dialog) {
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        String string = activity.editText.getText().toString();

        // Empty text only shows a toast; the dialog and activity stay open.
        if (string.isEmpty()) {
            Toast.makeText(activity, "text empty", Toast.LENGTH_SHORT).show();
        } else {
            textView.setText(string);
            textView.setTypeface(activity.typeface);
            textView.setTextColor(activity.textColor);
            // The preview is always centered here, whatever alignment the user picked.
            textView.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(activity);

            // The drawing cache must be built before getDrawingCache so the next line gets the
            // rendered text.
            textView.buildDrawingCache();

            imageView.setImageBitmap(textView.getDrawingCache());
            AddTextActivity.savedBitmap = AddTextActivity.captureView(imageView);
            // Trimming replaces the captured bitmap, so savedBitmap ends up holding only the
            // trimmed image.
            AddTextActivity.savedBitmap = activity.trimTransparent(AddTextActivity.savedBitmap);

            // Released after both captures, which no longer need the cache.
            textView.setDrawingCacheEnabled(false);

            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);

            dialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();

        }
    }
}
