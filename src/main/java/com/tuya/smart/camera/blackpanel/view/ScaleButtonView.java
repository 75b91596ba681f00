/*
 * A text button that shows currentScaleFactor and, when tapped, only proposes the next factor to
 * its callback. The owner applies the zoom and must call updateCurrentScaleFactor for the label
 * and the next step to change.
 */
package com.tuya.smart.camera.blackpanel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The video's zoom button: shows the zoom ("1.0X") and on each tap doubles it, back to 1 past the
 * largest the video allows.
 */
public class ScaleButtonView extends AppCompatTextView {

    public interface ClickCallback {
        void onScale(float factor);
    }

    private ClickCallback clickCallback;
    private float maxScaleFactor = 1f;
    private float currentScaleFactor = 1f;

    public ScaleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        show();
        setOnClickListener(v -> {
            float next = currentScaleFactor * 2;
            // Doubling past the maximum wraps back to 1. For example, with a maximum of 4 the taps
            // give 2, then 4, then 1; with the default maximum of 1, every tap gives 1.
            if (next > maxScaleFactor) {
                next = 1f;
            }
            if (clickCallback != null) {
                clickCallback.onScale(next);
            }
        });
    }

    public void setClickCallback(ClickCallback callback) {
        this.clickCallback = callback;
    }

    public void setMaxScaleFactor(float factor) {
        // Values below 1 are raised to 1.
        maxScaleFactor = Math.max(1f, factor);
    }

    public void updateCurrentScaleFactor(float factor) {
        currentScaleFactor = factor;
        show();
    }

    private void show() {
        setText(String.format(Locale.US, "%.1fX", currentScaleFactor));
    }
}
