/*
 * Wraps one Sticker in a View: onDraw draws the area, then the optional centre icon at the area's
 * centre. Changes made through getSticker do not redraw the view by themselves; only setCenterIcon
 * calls invalidate.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

/**
 * Shows one many-cornered area of the map (its Sticker), with an icon in its centre.
 */
public class StickerView extends View {

    private final Sticker mSticker = new Sticker();
    private ActionIcon mCenterIcon;

    public StickerView(Context context) {
        super(context);
    }

    public Sticker getSticker() {
        return mSticker;
    }

    public void setCenterIcon(ActionIcon icon) {
        mCenterIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mSticker.draw(canvas);
        // The icon waits until the sticker has corners, so it is not placed at the empty-bounds
        // point (0, 0).
        if (mCenterIcon != null && mSticker.getPointList() != null && !mSticker.getPointList().isEmpty()) {
            PointF center = mSticker.getCenterPoint();
            mCenterIcon.draw(canvas, center.x, center.y);
        }
    }
}
