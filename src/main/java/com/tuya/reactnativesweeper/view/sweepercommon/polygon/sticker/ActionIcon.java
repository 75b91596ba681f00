/*
 * Draws a bitmap icon either centered on a given point or pinned to a corner of a width-by-height
 * area, and optionally draws centered bold text over it. Both draw methods overwrite the shared
 * rect, and isInActionCheck hit-tests against it, so a touch is judged against wherever the icon
 * was last drawn. A bitmap must be set through setSrcIcon before either draw method runs, because
 * both read its width and height.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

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
 * 操作图标
 * 可绘制在指定中心点或视图的角落，并可在图标上绘制文字
 */

public class ActionIcon {
    private Bitmap srcIcon;//要在操作图标上显示的资源
    private float[] pointLocation = new float[2];//保存图标中心位置
    /**
     * Shared between the draw methods, which write it, and isInActionCheck, which reads it.
     */
    private RectF rect;//图标的绘制区域
    private Matrix rotateMatrix;
    private boolean visible = true; //是否可见
    private Context context;
    public static final int TYPE_LEFTTOP = 0;
    public static final int TYPE_RIGHT_TOP = 1;
    public static final int TYPE_RIGHTBOTTOM = 2;

    private  Paint mTextPaint;
    private  String text;


    public ActionIcon(Context context){
        this.context = context;
        this.rect = new RectF();
        rotateMatrix = new Matrix();
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 sp, converted to pixels with React Native's PixelUtil so it follows the
        // user's font scale.
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    /*
    * 以(x, y)为中心绘制图标
    * */
    public void draw(Canvas canvas, float x, float y){
        // A hidden icon returns before rect is updated, so rect keeps the bounds from the last
        // visible draw.
        if(!visible){
            return;
        }
        pointLocation[0] = x;
        pointLocation[1] = y;

        // Half sizes use integer division. For example, a 25-pixel-wide icon at x=100 gets left 88
        // and right 112, and drawBitmap with a null source rect scales the bitmap into that
        // 24-pixel box.
        rect.left = x-srcIcon.getWidth()/2;
        rect.right = x+srcIcon.getWidth()/2;
        rect.top = y-srcIcon.getHeight()/2;
        rect.bottom = y+srcIcon.getHeight()/2;

        canvas.drawBitmap(srcIcon, null, rect, null);

        //绘制文字
        if(!TextUtils.isEmpty(text)){
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // Font top is negative and bottom is positive. With top -14 and bottom 4, the baseline
            // is centerY+5, so the glyph box runs from centerY-9 to centerY+9 and is centered
            // vertically.
            float baseLineY = rect.centerY() - top/2 - bottom/2;//基线中间点的y轴计算公式
            canvas.drawText(text, rect.centerX(), baseLineY, mTextPaint);
        }

    }


    /**
     * This form does not check visible. A gravityType other than the three constants leaves rect
     * as it was and draws there.
     */
    public void draw(Canvas canvas, int gravityType, int width, int height) {
        if(gravityType == TYPE_LEFTTOP) {
            rect.left = 0;
            rect.right = srcIcon.getWidth();
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        }else if(gravityType == TYPE_RIGHT_TOP) {
            // For example, with width 300 and a 40-pixel icon, the icon spans x 260 to 300, flush
            // with the right edge.
            rect.left = width-srcIcon.getWidth();
            rect.right = width;
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        }else if(gravityType == TYPE_RIGHTBOTTOM){
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = height - srcIcon.getHeight();
            rect.bottom = height;
        }
        canvas.drawBitmap(srcIcon,null,rect,null);
    }

    public Bitmap getSrcIcon(){
        return srcIcon;
    }
    /**
     * Only the first pointer is tested. Edges count as inside.
     */
    public boolean isInActionCheck(MotionEvent event){
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        return event.getX(0)>=left && event.getX(0)<=right && event.getY(0)>=top && event.getY(0)<=bottom;
   }
   public boolean isVisible(){
        return visible;
   }

    public void setMatrix(Matrix matrix){
        rotateMatrix.set(matrix);
    }
    /**
     * Decodes the resource again on every call, replacing the previous bitmap.
     */
    public void setSrcIcon(int resId){
        this.srcIcon = BitmapFactory.decodeResource(this.context.getResources(),resId);
    }
    public void setSrcIcon(Bitmap bitmap){
        this.srcIcon = bitmap;
    }
    public void setVisible(boolean visible){
        this.visible = visible;
    }

    public void setText(String text) {
        this.text = text;
    }
}
