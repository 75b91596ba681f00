/*
 * Formats a second count as zero-padded hours, minutes and seconds.
 */
package com.tuya.smart.scene.business.util

/**
 * Durations as the datapoint lists show them.
 */
object TimeUtil {

    /** e.g. 3725 -> "01:02:05" */
    fun secondToShowText(seconds: Int): String {
        // Negative input shows as "00:00:00"; hours are not capped, so 360000 gives "100:00:00".
        val s = seconds.coerceAtLeast(0)
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
