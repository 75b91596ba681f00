/*
 * Draws one texture bitmap over the sweeper map and moves it with the map. A map listener calls
 * onMatrixChanged, which stores a scaled copy of the map matrix and schedules a redraw. onDraw
 * then paints the bitmap through that matrix. The bitmap and the matrix are shared between these
 * callbacks and drawing. The texture shows only after setTextureBitmap has been called and a
 * redraw follows.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

/**
 * Desc 纹理
 */
public class TextureView extends View implements MatrixView, LaserMapStateListener {

    Bitmap textureBitmap;

    /**
     * Replaced, never edited in place, by setCurrentMatrix, so onDraw always reads a whole matrix.
     */
    private Matrix currentMatrix = new Matrix();//当前纹理bitmap的矩阵
    Paint paint;

    public TextureView(Context context) {
        super(context);
        init();
    }

    public TextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Bitmap filtering is off, so texture pixels stay hard-edged when the map scales them
        // instead of being blurred.
        paint.setFilterBitmap(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or recycled bitmap is skipped, because drawing a recycled bitmap throws.
        if (textureBitmap != null && !textureBitmap.isRecycled()) {
            canvas.save();
            canvas.drawBitmap(textureBitmap, currentMatrix, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMatrixChanged(Matrix mapMatrix, Matrix location) {
        setCurrentMatrix(mapMatrix);
        // postInvalidate can be called from any thread; the redraw itself runs on the UI thread.
        postInvalidate();

    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        postInvalidate();
    }

    @Override
    public void postTranslate(float dx, float dy) {

    }

    @Override
    public void postScale(float scaleFactor, PointF scalePoint) {

    }

    public void setCurrentMatrix(Matrix cur) {
        // Copying keeps the preScale below from changing the matrix the caller passed in.
        this.currentMatrix = new Matrix(cur);
        // Bitmap pixels are shrunk to a tenth before the map transform applies. For example, a
        // 500-pixel-wide texture spans 50 map units.
        currentMatrix.preScale(0.1f, 0.1f);
    }

    public void setTextureBitmap(Bitmap textureBitmap) {
        // Only stores the bitmap; it appears at the next redraw.
        this.textureBitmap = textureBitmap;
    }
}
