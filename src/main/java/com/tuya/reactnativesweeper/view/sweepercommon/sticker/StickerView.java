/*
 * Draws a four-corner area and up to three action icons on it. onDraw draws nothing while the
 * sticker has no corners. Otherwise it draws the area, then each icon that is set at its point:
 * the area's centre, its right-top corner and its right-bottom corner. Setting an icon redraws the
 * view; changing the Sticker through getSticker does not.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.tuya.reactnativesweeper.util.CollectionUtils;

/**
 * Shows one four-corner area of the map (its Sticker) with its action icons: one in the centre and
 * ones on the right-top (remove) and right-bottom (resize) corners.
 */
public class StickerView extends View {

    private final Sticker mSticker = new Sticker();
    private ActionIcon mCenterIcon;
    private ActionIcon mRightTopIcon;
    private ActionIcon mRightBottomIcon;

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

    public void setRightTopIcon(ActionIcon icon) {
        mRightTopIcon = icon;
        invalidate();
    }

    public void setRightBottomIcon(ActionIcon icon) {
        mRightBottomIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Icons set before any corners exist are kept and appear on the first draw after corners
        // arrive.
        if (CollectionUtils.isEmpty(mSticker.getCurrentPointList())) {
            return;
        }
        mSticker.draw(canvas);
        if (mCenterIcon != null) {
            PointF center = mSticker.getCenterPoint();
            mCenterIcon.draw(canvas, center.x, center.y);
        }
        // Icons are drawn after the area, so they sit above its fill and outline; the right-bottom
        // icon is drawn last and covers the others where they overlap.
        if (mRightTopIcon != null) {
            mRightTopIcon.draw(canvas, mSticker.getRightTopPoint().x, mSticker.getRightTopPoint().y);
        }
        if (mRightBottomIcon != null) {
            mRightBottomIcon.draw(canvas, mSticker.getRightBottomPoint().x, mSticker.getRightBottomPoint().y);
        }
    }
}
