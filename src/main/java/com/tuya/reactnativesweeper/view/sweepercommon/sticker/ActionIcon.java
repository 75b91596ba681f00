/*
 * Holds one bitmap icon, an optional centered label and the last drawn bounds for a sticker's
 * action button. Each draw method fills rect, either centered on a point or pinned to a corner of
 * a given area. isInActionCheck then hit-tests touches against that rect, so a touch check only
 * means something after the icon has been drawn. A source bitmap must be set before either draw
 * method is called.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;

/**
 * @Description 该类主要绘制各个贴纸的功能按钮原色和一些修复按钮
 */
public class ActionIcon {
    private float[] pointLocation = new float[2];

    public static final int TYPE_LEFTTOP = 0;

    public static final int TYPE_RIGHT_TOP = 1;

    public static final int TYPE_RIGHTBOTTOM = 2;

    private Context context;

    private Bitmap srcIcon;

    private RectF rect;

    private boolean visible = true;

    private Matrix rotateMatrix;

    private Paint mTextPaint;

    private String text;

    public ActionIcon(Context context) {
        this.context = context;
        rect = new RectF();
        rotateMatrix = new Matrix();

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    /**
     * Skipped entirely while invisible, which leaves rect at its previous bounds. The half sizes
     * use integer division: a 41-pixel-wide icon at cx 100 spans 80 to 120, and the bitmap is
     * stretched into that 40-pixel rect.
     */
    public void draw(Canvas canvas, float cx, float cy) {
        if (!visible)
            return;
        pointLocation[0] = cx;
        pointLocation[1] = cy;
        rect.left = cx - srcIcon.getWidth() / 2;
        rect.right = cx + srcIcon.getWidth() / 2;
        rect.top = cy - srcIcon.getHeight() / 2;
        rect.bottom = cy + srcIcon.getHeight() / 2;
        canvas.drawBitmap(srcIcon, null, rect, null);
        //绘制文字
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // Shifts the baseline so that the text box is centered on the icon: with top -14 and
            // bottom 4, textY is centerY + 5.
            float textY = rect.centerY() - top / 2 - bottom / 2;//基线中间点的y轴计算公式
            canvas.drawText(text, rect.centerX(), textY, mTextPaint);
        }
    }

    public Bitmap getSrcIcon() {
        return srcIcon;
    }

    /**
     * Tests only the first pointer against the bounds from the last draw call, with the edges
     * counted as inside.
     */
    public boolean isInActionCheck(MotionEvent event) {
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        return ((event.getX(0) >= left && event
                .getX(0) <= right)
                && (event.getY(0) >= top && event
                .getY(0) <= bottom));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setMatrix(Matrix mMatrix) {
        this.rotateMatrix.set(mMatrix);
    }

    /**
     * Decodes the drawable resource through the stored context; each call decodes a new bitmap.
     */
    public void setSrcIcon(int srcIcon) {
        this.srcIcon = BitmapFactory.decodeResource(context.getResources(), srcIcon);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSrcIcon(Bitmap bitmap) {
        this.srcIcon = bitmap;
    }

    /**
     * 绘制矫正区域等不需要缩放、旋转等功能的Icon
     *
     * @param canvas 画布
     * @param type   Icon类型
     * @param width  宽
     * @param height 长
     */
    public void draw(Canvas canvas, int type, int width, int height) {

        // Pins the icon at its natural size to a corner of the width x height area: with width 300
        // and a 40-pixel icon, TYPE_RIGHT_TOP spans 260 to 300. Any other type keeps rect from the
        // previous draw, and this method does not check visible.
        if (type == TYPE_LEFTTOP) {
            rect.left = 0;
            rect.right = srcIcon.getWidth();
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (type == TYPE_RIGHT_TOP) {
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (type == TYPE_RIGHTBOTTOM) {
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = height - srcIcon.getHeight();
            rect.bottom = height;
        }
        canvas.drawBitmap(srcIcon, null, rect, null);
    }
}
