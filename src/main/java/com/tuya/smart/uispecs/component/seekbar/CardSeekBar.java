/*
 * Implements a lighting seek bar whose raw progress range is padded at both ends. Valid values are
 * clamped to [mMin, mMax] and reported to the listener shifted down by mMin, so callers see
 * zero-based values. setCurrentStyle picks one of three styles; each sets the raw max, the clamp
 * bounds, the thumb and the progress drawable, and COLOUR and TEMP build their gradients in code.
 * On each press onTouchEvent reads the thumb bounds, and while mInterceptClick is true it accepts
 * only presses near the thumb. setCardProgress applies the same offset in reverse.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

public class CardSeekBar extends AppCompatSeekBar {
    private boolean mInterceptClick = true;
    private Context mContext;
    private LightSeekBarStyle mCurrentStyle = LightSeekBarStyle.BRIGHT;
    /**
     * These are the clamp bounds inside the raw range. The defaults equal those of BRIGHT and
     * TEMP; initView applies TEMP.
     */
    private int mMax = 103;
    private int mMin = 3;
    private OnLightSeekBarChangeListener onLightSeekBarChangeListener;

    private Rect mRect;
    private Rect progressBounds;
    private Rect thumbBounds;

    public CardSeekBar(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CardSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public CardSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * The thumb rectangle is widened by 50 px on each side horizontally, with the vertical extent
     * unchanged. A null rectangle counts as a hit. Example: for a thumb spanning 100–140, x values
     * from 50 up to but not including 190 are accepted.
     */
    private boolean interceptAction(float mX, float mY) {
        if (mRect == null) {
            return true;
        }
        Rect rect = new Rect(mRect.left - 50, mRect.top, mRect.right + 50, mRect.bottom);
        if (rect.contains((int) mX, (int) mY)) {
            return true;
        }
        return false;
    }

    private void setSeekBarStyle(Context context, LightSeekBarStyle lightSeekBarStyle) {
        // The current bounds are saved before the drawables are swapped and restored at the end,
        // so the new thumb and track draw in the same place without waiting for a layout pass.
        progressBounds = this.getProgressDrawable().getBounds();
        thumbBounds = this.getThumb().getBounds();

        switch (lightSeekBarStyle) {
            case BRIGHT:
                // The raw range is 0–106 and the usable range 3–103, so the listener sees 0–100.
                // COLOUR below uses 8–368, giving 0–360.
                this.setMax(106);
                mMax = 103;
                mMin = 3;
                this.setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb_bright));
                this.setProgressDrawable(context.getResources().getDrawable(R.drawable.scene_lighting_seekbar_progress_bright));
                break;
            case COLOUR:
                this.setMax(376);
                mMax = 368;
                mMin = 8;
                this.setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb_colour));
                // mutate() keeps the colour change from altering other users of the same drawable
                // resource. Layer 0 must be a GradientDrawable, or the cast throws.
                LayerDrawable temp = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.scene_lighting_seekbar_progress_colour).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) temp.getDrawable(0);
                // The first and last stops are the same colour, so the two ends of the strip meet.
                int[] colors = {
                        Color.parseColor("#FF0000"),
                        Color.parseColor("#F8CB0E"),
                        Color.parseColor("#80FE06"),
                        Color.parseColor("#08FB2B"),
                        Color.parseColor("#04FAFC"),
                        Color.parseColor("#0243FC"),
                        Color.parseColor("#8700F9"),
                        Color.parseColor("#FC00EF"),
                        Color.parseColor("#F00A5B"),
                        Color.parseColor("#FF0000")};
                gradientDrawable.setColors(colors);
                this.setProgressDrawable(temp);
                break;
            case TEMP:
                this.setMax(106);
                mMax = 103;
                mMin = 3;
                this.setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb_colour));
                LayerDrawable temp2 = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.scene_lighting_seekbar_progress_colour).mutate();
                GradientDrawable gradientDrawable2 = (GradientDrawable) temp2.getDrawable(0);
                int[] colors2 = {
                        Color.parseColor("#F8CB0E"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#CDECFE")};
                gradientDrawable2.setColors(colors2);
                this.setProgressDrawable(temp2);
                break;
            default:
                break;
        }

        this.getProgressDrawable().setBounds(progressBounds);
        this.getThumb().setBounds(thumbBounds);
    }

    public LightSeekBarStyle getCurrentStyle() {
        return mCurrentStyle;
    }

    void initView() {
        this.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // An out-of-range value is snapped back and the event is dropped. The re-entrant
                // setProgress call arrives with fromUser false, so the listener is not told about
                // the clamped value.
                if (progress < mMin) {
                    setProgress(mMin);
                    return;
                }
                if (progress > mMax) {
                    setProgress(mMax);
                    return;
                }
                // Only user changes are forwarded, as offsets; for example, BRIGHT progress 53 is
                // reported as 50.
                if (onLightSeekBarChangeListener != null && fromUser) {
                    onLightSeekBarChangeListener.onProgressChanged(progress - mMin);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onLightSeekBarChangeListener != null) {
                    onLightSeekBarChangeListener.onProgressStop(getProgress() - mMin);
                }
            }
        });

        // This runs after the listener is attached, so TEMP is the starting style.
        setCurrentStyle(LightSeekBarStyle.TEMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mX = event.getX();
        float mY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRect = this.getThumb().getBounds();
                // When interception is off, the case falls through to default and the press goes
                // to the base class. When it is on, a press near the thumb is claimed without the
                // base class, so the bar moves only on the later move events it passes on. A press
                // elsewhere returns false, and the rest of that gesture is not delivered.
                if (mInterceptClick) {
                    return interceptAction(mX, mY);
                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCardProgress(int progress) {
        // The value is converted from zero-based to raw without a range check here;
        // onProgressChanged clamps it afterwards. For example, COLOUR 360 becomes raw 368.
        this.setProgress(progress + mMin);
    }

    public void setCurrentStyle(LightSeekBarStyle mCurrentStyle) {
        this.mCurrentStyle = mCurrentStyle;
        setSeekBarStyle(mContext, mCurrentStyle);
    }

    public void setOnLightSeekBarChangeListener(OnLightSeekBarChangeListener onLightSeekBarChangeListener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared.
        if (onLightSeekBarChangeListener != null) {
            this.onLightSeekBarChangeListener = onLightSeekBarChangeListener;
        }
    }

    /**
     * Both methods receive the raw progress minus mMin.
     */
    public interface OnLightSeekBarChangeListener {
        void onProgressChanged(int progress);

        void onProgressStop(int progress);
    }
}
