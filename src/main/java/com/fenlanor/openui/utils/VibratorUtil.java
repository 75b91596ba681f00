/*
 * Buzzes once for the given number of milliseconds at the default strength, and does nothing on a
 * device without a vibrator.
 */
package com.fenlanor.openui.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * A short buzz, e.g. when a door opens.
 */
public class VibratorUtil {

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
