/*
 * Colour-picker slider for lighting whose track is a gradient that changes with the chosen style
 * (brightness, colour temperature, hue or saturation) and which reports only user-made progress
 * changes to its own listener. Construction wires a platform seek-bar listener and applies the
 * saturation style, so that is the style in force afterwards. setSeekBarStyle keeps the existing
 * track and thumb bounds across the drawable swap. On a touch down, the touch is kept only near
 * the thumb, so a tap elsewhere on the track does not move the value.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

@SuppressLint("AppCompatCustomView")
public class LightSingleSlideSeekBar extends AppCompatSeekBar {

    private OnLightSeekBarChangeListener onLightSeekBarChangeListener;
    /**
     * Set in setSeekBarStyle before the drawables are replaced, then given back to the new
     * drawables.
     */
    private Rect progressBounds;
    private Rect thumbBounds;

    private Rect mRect;

    public interface OnLightSeekBarChangeListener {
        void onProgressChanged(int progress);

        void onProgressStop(int progress);
    }

    private Context mContext;
    /**
     * Always true in this class, so every ACTION_DOWN goes through interceptAction and never
     * reaches the base class.
     */
    private boolean mInterceptClick = true;

    private LightSeekBarStyle mCurrentStyle = LightSeekBarStyle.BRIGHT;


    public LightSingleSlideSeekBar(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LightSingleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public LightSingleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Widens the thumb rectangle by 50 px on each side but not vertically. For example, thumb
     * bounds 100..140 accept x from 50 to 190. With no bounds yet recorded, every point is
     * accepted.
     */
    private boolean interceptAction(float x, float y) {
        if (mRect == null) {
            return true;
        }
        Rect rect = new Rect(mRect.left - 50, mRect.top, mRect.right + 50, mRect.bottom);
        if (rect.contains((int) x, (int) y)) {
            return true;
        }
        return false;
    }

    public LightSeekBarStyle getCurrentStyle() {
        return mCurrentStyle;
    }

    void initView() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The platform also calls this for setProgress calls, with fromUser (b) set to
                // false, so the listener hears only about changes made by the user.
                if (onLightSeekBarChangeListener != null && b) {
                    onLightSeekBarChangeListener.onProgressChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the current progress rather than a value passed in, so the stop callback
                // gets the final position.
                int process = getProgress();
                if (onLightSeekBarChangeListener != null) {
                    onLightSeekBarChangeListener.onProgressStop(process);
                }
            }
        });

        // Runs after the field initializer, so the BRIGHT default is replaced and getCurrentStyle
        // reports SATURATION. It needs mContext, which each constructor assigns before calling
        // initView.
        setCurrentStyle(LightSeekBarStyle.SATURATION);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Bounds are taken fresh on each down, because the thumb moves with progress.
                mRect = getThumb().getBounds();
                if (mInterceptClick) {
                    // Returning true consumes the down without letting the base class jump to the
                    // tap point, and later moves still reach super. Returning false means the rest
                    // of the gesture is not delivered to this view.
                    return interceptAction(x, y);
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    public void setCurrentStyle(LightSeekBarStyle currentStyle) {
        this.mCurrentStyle = currentStyle;
        setSeekBarStyle(mContext, currentStyle);
    }

    public void setOnLightSeekBarChangeListener(OnLightSeekBarChangeListener onSeekBarChangeListener) {
        // A null argument is ignored, so the current listener stays.
        if (onSeekBarChangeListener != null) {
            this.onLightSeekBarChangeListener = onSeekBarChangeListener;
        }
    }

    public void setSaturationStyle(@ColorInt int color) {
        // Sets the field directly instead of going through setCurrentStyle, so the caller's colour
        // is used instead of the default.
        mCurrentStyle = LightSeekBarStyle.SATURATION;
        setSeekBarStyle(mContext, LightSeekBarStyle.SATURATION, color);
    }

    /**
     * 改变色盘的颜色模式:亮度,色温,彩色,饱和度
     *
     * @param context
     * @param lightUtilsStyle
     */
    public void setSeekBarStyle(Context context, LightSeekBarStyle lightUtilsStyle) {
        // The colour matters only for SATURATION; the other styles use fixed gradient stops.
        setSeekBarStyle(context, lightUtilsStyle, Color.RED);

    }

    public void setSeekBarStyle(Context context, LightSeekBarStyle lightUtilsStyle, @ColorInt int saturationColor) {
        // Read before setThumb and setProgressDrawable, since new drawables would otherwise start
        // without the laid-out bounds until the next layout.
        progressBounds = getProgressDrawable().getBounds();
        thumbBounds = getThumb().getBounds();
        setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb));
        Drawable drawable = null;
        LayerDrawable layerDrawable;
        GradientDrawable gradientDrawable;
        switch (lightUtilsStyle) {
            case SATURATION:
                layerDrawable = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.light_single_seek_bar_bg_sat);
                gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                // Two stops: a fixed start colour, then the caller's colour as the end.
                gradientDrawable.setColors(new int[]{Color.parseColor("#FFFFFF"), saturationColor});
                drawable = layerDrawable;
                break;
            case TEMP:
                // mutate() gives this view its own copy, so setColors does not change the shared
                // drawable state that other users of the same resource get.
                layerDrawable = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.light_single_seek_bar_bg).mutate();
                gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                gradientDrawable.setColors(new int[]{Color.parseColor("#FFCA5C"), Color.parseColor("#FFFFFF"), Color.parseColor("#CDECFE")});
                drawable = layerDrawable;
                break;
            case COLOUR:
                layerDrawable = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.light_single_seek_bar_bg).mutate();
                gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                // Ten stops, and the first and last stops are the same so the hue sweep closes on
                // its start.
                gradientDrawable.setColors(new int[]{Color.parseColor("#FF0000"), Color.parseColor("#F8CB0E"), Color.parseColor("#80FE06"), Color.parseColor("#08FB2B"), Color.parseColor("#04FAFC"), Color.parseColor("#0243FC"), Color.parseColor("#8700F9"), Color.parseColor("#FC00EF"), Color.parseColor("#F00A5B"), Color.parseColor("#FF0000")});
                drawable = layerDrawable;
                break;
            case BRIGHT:
                layerDrawable = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.light_single_seek_bar_bg).mutate();
                gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                gradientDrawable.setColors(new int[]{Color.parseColor("#606060"), Color.parseColor("#FFFFFF")});
                drawable = layerDrawable;
                break;
            default:
                // An unlisted style leaves drawable null, so the old progress drawable is kept.
                break;
        }
        if (drawable != null) {
            setProgressDrawable(drawable);
        }
        getProgressDrawable().setBounds(progressBounds);
        getThumb().setBounds(thumbBounds);
        // A zero offset lets the thumb be drawn right at the track ends.
        setThumbOffset(0);
    }
}
