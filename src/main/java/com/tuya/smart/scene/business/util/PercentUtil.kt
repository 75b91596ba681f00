/*
 * Maps a value in min..max to a clamped percentage.
 */
package com.tuya.smart.scene.business.util

/**
 * A datapoint value as a share of its range.
 */
object PercentUtil {

    /** 0..100 */
    fun getPercent(value: Int, min: Int, max: Int): Int {
        if (max <= min) return 0
        // An empty or inverted range gives 0 instead of dividing by zero; e.g. 50 in 0..200 gives
        // 25.
        return ((value - min) * 100.0 / (max - min)).toInt().coerceIn(0, 100)
    }

    /** 1..100: the lowest value of the range still counts as 1% */
    fun getPercentFromOne(value: Int, min: Int, max: Int): Int {
        if (max <= min) return 1
        // E.g. 50 in 0..100 gives 1 + 49.5, truncated to 50.
        return (1 + (value - min) * 99.0 / (max - min)).toInt().coerceIn(1, 100)
    }
}
