// Stand-in for the camera kit's grid chooser (not served): how many cameras a page of the
// multi-camera view shows (1, 4 or 9); tells its page the chosen columns and rows.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiTabSelectLayout extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int columns, int rows);
    }

    private static final int[] SIDES = {1, 2, 3};
    private OnSelectListener listener;
    private final TextView[] choices = new TextView[SIDES.length];

    public MultiTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < SIDES.length; i++) {
            final int side = SIDES[i];
            choices[i] = ChildViews.text(this, NO_ID, String.valueOf(side * side));
            choices[i].setOnClickListener(v -> {
                select(side);
                if (listener != null) {
                    listener.onSelect(side, side);
                }
            });
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** marks the choice with this many columns (and as many rows) */
    public void select(int side) {
        for (int i = 0; i < SIDES.length; i++) {
            choices[i].setTextColor(SIDES[i] == side ? Color.parseColor("#FF9800") : Color.WHITE);
        }
    }

    /** the choice of this many cameras a page (1, 4, 9) */
    public TextView getChoice(int count) {
        for (int i = 0; i < SIDES.length; i++) {
            if (SIDES[i] * SIDES[i] == count) {
                return choices[i];
            }
        }
        return null;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
