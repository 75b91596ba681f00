/*
 * Wraps the platform seek bar listener so that callbacks receive this class's type. It also maps
 * named colour setters onto the platform's tint lists.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The ui kit's seek bar: colours set per part, and a listener that is told the bar itself.
 */
public class SeekBar extends AppCompatSeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private boolean indicatorPopupEnabled = true;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This method and setOnSeekBarChangeListener share one platform slot, so each replaces the
     * other, and null removes the listener.
     */
    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // The platform passes its own bar type; SeekBar.this is the same view, given as
                // this class so callers need no cast.
                listener.onProgressChanged(SeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        indicatorPopupEnabled = enabled;
    }

    public boolean isIndicatorPopupEnabled() {
        return indicatorPopupEnabled;
    }

    /**
     * The scrubber is the filled part of the track before the thumb.
     */
    public void setScrubberColor(int color) {
        // ColorStateList.valueOf gives one colour for every state, pressed and disabled included.
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /**
     * The track colour tints the background drawn under the progress.
     */
    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * The ripple colour goes to the view's background tint.
     */
    public void setRippleColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int thumbColor, int indicatorColor) {
        setThumbTintList(ColorStateList.valueOf(thumbColor));
    }
}
