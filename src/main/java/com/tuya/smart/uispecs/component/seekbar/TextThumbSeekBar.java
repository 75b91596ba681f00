/*
 * Seek bar that draws a bitmap label above the track showing the progress as a percentage, moving
 * with the current value. Construction sets half of a 58 dp thumb width as the left and right
 * padding, loads the label bitmap and prepares a bold text paint with a font from the app assets.
 * On each draw it places the bitmap and the text from the track width and the progress ratio.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.Utils;

@SuppressLint("AppCompatCustomView")
public class TextThumbSeekBar extends SeekBar {
    private float mTextWidth;
    private float mBgWidth,mBgHeight;
    private float mTextBaseLineY;
    private int mThumbWidth;
    private Paint mPaint;
    private Rect bgRect;
    private float textX,textY;
    private float bgX,bgY;
    private Paint.FontMetrics fm;
    private Bitmap mTextBg;
    private Context mContext;

    public TextThumbSeekBar(Context context) {
        this(context, null);
        mContext = context;
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
        mContext = context;
        initData(context);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        initData(context);
    }

    private void initData(Context context) {
        // Half of this width becomes the left and right padding, so the label at either end stays
        // inside the view.
        mThumbWidth = Utils.convertDpToPixel(mContext, 58);
        initPaint();
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);

        mTextBg = BitmapFactory.decodeResource(getResources(), R.drawable.uispecs_lighting_seek_bar_text_bg);
        mBgWidth = mTextBg.getWidth();
        mBgHeight = mTextBg.getHeight();
    }

    private void initPaint() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mContext.getResources().getColor(R.color.uispecs_lighting_dialog_bg));
        mPaint.setTextSize(Utils.sp2px(mContext, 16));
        // 设置字体形状
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/light_number_iconfont.ttf");
        mPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        // Cached once, so the baseline maths in onDraw assumes the text size and typeface are not
        // changed later.
        fm = mPaint.getFontMetrics();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String progress = getProgress() + "%";
        mTextWidth = mPaint.measureText(progress);

        // Simplifies to mBgHeight / 2 - ascent. For example, height 40 and ascent -15 give a
        // baseline of 35.
        mTextBaseLineY = mBgHeight / 2 - fm.descent + (fm.descent - fm.ascent);

        //进度条bounds
        bgRect = getProgressDrawable().getBounds();
        // Integer arithmetic, so the result truncates. A track 500 px wide at progress 37 of 100
        // gives 18500 / 100 = 185.
        bgX = bgRect.width() * getProgress() / getMax();
        bgY = -6;
        //绘制的文字要居中
        textX = (mBgWidth - mTextWidth) / 4 + bgX + 5;
        double yOffset = mBgHeight*0.16;
        textY = (float) (mTextBaseLineY + bgY + yOffset/2 - 10);

        // The bitmap goes 4 dp left of bgX and the text 4 dp right of textX, so both follow the
        // progress position together.
        canvas.drawBitmap(mTextBg, bgX - Utils.convertDpToPixel(mContext, 4), bgY, null);
        canvas.drawText(progress, textX + Utils.convertDpToPixel(mContext, 4), textY - Utils.convertDpToPixel(mContext, 10), mPaint);
    }

}
