/*
 * Keeps one ringtone and one vibrator in static fields so that a door call can be signalled and
 * later silenced from any screen. start always calls stop first, so a second start replaces the
 * running alert instead of layering a second ringtone on top. Both methods are synchronized on the
 * class, so calls from different threads cannot interleave their field updates.
 */
package com.fenlanor.openui.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Rings and vibrates while a door calls and the call is not answered yet.
 */
public class CallHintUtil {
    /**
     * The waveform is no delay, 800 ms on and 800 ms off; repeat index 0 in start loops it until
     * cancel.
     */
    private static final long[] VIBRATE_PATTERN = {0, 800, 800};
    private static Ringtone ringtone;
    private static Vibrator vibrator;

    public static synchronized void start(Activity activity) {
        stop(activity);
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            ringtone.play();
        }
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0));
        }
    }

    public static synchronized void stop(Activity activity) {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
