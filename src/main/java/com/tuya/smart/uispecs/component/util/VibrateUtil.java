/*
 * Wraps the system Vibrator in static calls that vibrate for a duration, for a timing pattern, or
 * for a pattern read from an integer-array resource. init lazily stores the Vibrator from the
 * application context in one shared static field, and each shake overload calls it first.
 * stopShake reads that field without init, so before the first shake it does nothing. Devices
 * without a vibrator are skipped, and any exception raised while vibrating is swallowed.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Service;
import android.content.res.Resources;
import android.os.Vibrator;

import com.tuya.smart.api.MicroContext;

public final class VibrateUtil {
    private static Vibrator vibrator;
    private static final long VIBRATE_TIME = 50L;

    private VibrateUtil() {
    }

    /**
     * Widens each entry of an integer-array resource into the long[] timing pattern that
     * Vibrator.vibrate expects; a null array is returned as null.
     */
    private static long[] getLongIntArray(Resources r, int resid) {
        int[] ar = r.getIntArray(resid);
        if(ar == null) {
            return null;
        } else {
            long[] out = new long[ar.length];

            for(int i = 0; i < ar.length; ++i) {
                out[i] = (long)ar[i];
            }

            return out;
        }
    }

    private static void init() {
        if(vibrator == null) {
            vibrator = (Vibrator) MicroContext.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        }

    }


    public static void shake() {
        shake(VIBRATE_TIME);
    }

    /**
     * 停止震动
     */
    public static void stopShake() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static void shake(long milliseconds) {
        try {
            init();
            if(vibrator == null) {
                return;
            }

            if(vibrator.hasVibrator()) {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
        }

    }

    public static void shake(int resid) {
        long[] pattern = getLongIntArray(MicroContext.getApplication().getResources(), resid);
        shake(pattern);
    }

    public static void shake(long[] pattern) {
        // A repeat index of -1 plays the pattern once without looping.
        shake(pattern, -1);
    }

    public static void shake(long[] pattern, int repeat) {
        try {
            init();
            if(vibrator == null) {
                return;
            }

            if(vibrator.hasVibrator()) {
                vibrator.vibrate(pattern, repeat);
            }
        } catch (Exception e) {
        }

    }
}
