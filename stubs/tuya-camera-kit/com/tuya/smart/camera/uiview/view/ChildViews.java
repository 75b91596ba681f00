// Part of the stand-in for the camera kit's panel widgets (not served): builds a widget's buttons
// (image or text, with the ids the panels look them up by) in a row.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViews {
    private ChildViews() {
    }

    /** a square image button in the row, a plain placeholder colour */
    static ImageView image(LinearLayout row, int id, int color) {
        ImageView view = new ImageView(row.getContext());
        view.setId(id);
        view.setBackgroundColor(color);
        int size = (int) (40 * row.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.leftMargin = lp.rightMargin = size / 5;
        row.addView(view, lp);
        return view;
    }

    /** a text button in the row */
    static TextView text(LinearLayout row, int id, CharSequence text) {
        TextView view = new TextView(row.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * row.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        row.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static void enable(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }
}
