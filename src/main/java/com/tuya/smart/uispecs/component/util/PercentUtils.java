/*
 * Converts between a raw device value in [min, max] and either a 1..100 percent or a 0..1
 * fraction, clamping each input into range first.
 */
package com.tuya.smart.uispecs.component.util;

/**
 * Maps a device value in [min, max] to the 1..100 percent shown to the user, and back.
 */
public class PercentUtils {

    public static int valueToPercentFromOne(int value, int min, int max) {
        if (max <= min) {
            return 1;
        }
        int v = Math.max(min, Math.min(max, value));
        // Scales the offset onto 99 steps and adds 1, so 500 in [0, 1000] gives 1 + round(49.5) =
        // 51.
        return 1 + Math.round((v - min) * 99f / (max - min));
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        int p = Math.max(1, Math.min(100, percent));
        return min + Math.round((p - 1) * (max - min) / 99f);
    }

    /**
     * The value's place in [min, max] as a fraction 0..1.
     */
    public static float valueToPoint(int value, int min, int max) {
        if (max <= min) {
            return 0f;
        }
        int v = Math.max(min, Math.min(max, value));
        return (v - min) / (float) (max - min);
    }
}
