/*
 * Draws a closed area with any number of corners. setPointList builds a closed Path from the
 * corners, and draw fills that Path, dashes its outline and centres the label in its bounding box.
 * getCenterPoint gives the same centre to callers that place icons. Colours and label should be
 * set before draw; otherwise the fill uses Paint's default black and no label is drawn.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;

import java.util.List;

/**
 * An area of the map with any number of corners, drawn as a dashed outline with a fill and a
 * centred label.
 */
public class Sticker {
    private List<PointF> mPointList;
    private Path mPath;
    private String content;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Sticker() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        // Dashes of 10 and gaps of 5 are raw canvas pixels, unlike the 1 dp stroke width, so the
        // dash lengths do not scale with screen density.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        mBgPaint.setStyle(Paint.Style.FILL);
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public List<PointF> getPointList() {
        return mPointList;
    }

    /** the corners in order; null or none keeps the previous outline */
    public void setPointList(List<PointF> points) {
        mPointList = points;
        if (CollectionUtils.isEmpty(points)) {
            return;
        }
        mPath = new Path();
        mPath.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            mPath.lineTo(points.get(i).x, points.get(i).y);
        }
        // close adds the edge from the last corner back to the first, so callers list each corner
        // once; four corners give four edges.
        mPath.close();
    }

    /** #RRGGBB or #AARRGGBB colours of the fill and the outline */
    public void setBoxColor(String bgColor, String boxColor) {
        // If boxColor cannot be parsed, parseColor throws after the fill colour has already
        // changed.
        mBgPaint.setColor(Color.parseColor(bgColor));
        mBorderPaint.setColor(Color.parseColor(boxColor));
    }

    /** the label, its colour and its size in sp */
    public void setContent(String content, String color, int textSize) {
        this.content = content;
        mContentPaint.setColor(Color.parseColor(color));
        mContentPaint.setTextSize(PixelUtil.toPixelFromSP(textSize));
    }

    /** the centre of the area's bounds */
    public PointF getCenterPoint() {
        RectF bounds = new RectF();
        if (mPath != null) {
            // With no path yet, the bounds stay empty and the centre is (0, 0). For the triangle
            // (0,0), (10,0), (0,10) the centre is (5, 5), which lies on its long edge rather than
            // inside the area.
            mPath.computeBounds(bounds, true);
        }
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    void draw(Canvas canvas) {
        if (mPath == null) {
            return;
        }
        // The fill is drawn first and the outline second, so the dashes stay visible above the
        // fill.
        canvas.drawPath(mPath, mBgPaint);
        canvas.drawPath(mPath, mBorderPaint);
        if (!TextUtils.isEmpty(content)) {
            PointF center = getCenterPoint();
            Paint.FontMetrics metrics = mContentPaint.getFontMetrics();
            // top is negative and bottom positive, so subtracting their mean moves the baseline
            // down to centre the text; e.g. top −20 and bottom 6 put the baseline 7 px below the
            // centre.
            canvas.drawText(content, center.x, center.y - (metrics.top + metrics.bottom) / 2, mContentPaint);
        }
    }
}
