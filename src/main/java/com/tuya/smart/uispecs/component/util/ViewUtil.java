/*
 * Wraps a click listener so that repeated taps within a short window reach it only once.
 */
package com.tuya.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

/**
 * View helpers for the ui kit.
 */
public class ViewUtil {
    private static final long REPEATED_CLICK_INTERVAL = 500;

    /**
     * Sets the click listener, dropping a second click that comes within half a second.
     */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Kept per wrapper, so each view is throttled on its own, and 0 means no click has
            // passed yet.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Measured from the last click that passed, so taps at 1000, 1300 and 1600 ms
                // pass, drop and pass.
                if (lastClick != 0 && now - lastClick < REPEATED_CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
