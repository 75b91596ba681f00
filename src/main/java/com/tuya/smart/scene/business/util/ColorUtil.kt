/*
 * Performs pure conversions with no state. Out-of-range numbers are clamped, not rejected, and a
 * bad hex string gives transparent instead of an exception.
 */
package com.tuya.smart.scene.business.util

import android.graphics.Color

/**
 * Colours of light actions. A point colour is an HSV triple (hue 0..360, saturation and value
 * 0..1); a device colour is an HSV triple with saturation and value on the device scale 0..1000.
 */
object ColorUtil {

    /** "#RRGGBB", "#AARRGGBB" or the same without "#" */
    fun hexStringToColor(hex: String?): Int {
        if (hex.isNullOrEmpty()) return Color.TRANSPARENT
        return try {
            // "FF0000" becomes "#FF0000", opaque red; an unparseable string throws
            // IllegalArgumentException, which is caught below as transparent.
            Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
    }

    /** the point colour as "#AARRGGBB" */
    fun hsvToHexArgb(pointHSV: FloatArray): String =
        String.format("#%08X", Color.HSVToColor(pointHSV))

    /**
     * The old colour datapoint format: "rrggbb" of the point colour, then "hhhh" hue, "ss"
     * saturation and "vv" value (0..255) of the device colour.
     */
    fun hsvToRGB(pointHSV: FloatArray, valueHSV: FloatArray): String {
        val color = Color.HSVToColor(pointHSV)
        // Scales device saturation from 0..1000 to one byte: 1000 gives 255, and 500 gives 127
        // after truncation.
        val s = (valueHSV[1] * 255 / 1000).toInt().coerceIn(0, 255)
        val v = (valueHSV[2] * 255 / 1000).toInt().coerceIn(0, 255)
        // Hue is written as four hex digits, so 360 gives "0168"; e.g. pure red with device hue 0
        // and saturation and value 1000 gives "ff00000000ffff".
        return String.format("%02x%02x%02x%04x%02x%02x", Color.red(color), Color.green(color), Color.blue(color),
            valueHSV[0].toInt().coerceIn(0, 360), s, v)
    }

    /** the new colour datapoint format: "hhhhssssvvvv", hue 0..360, saturation and value 0..1000 */
    fun hsvToString(valueHSV: FloatArray): String =
        String.format("%04x%04x%04x", valueHSV[0].toInt().coerceIn(0, 360),
            valueHSV[1].toInt().coerceIn(0, 1000), valueHSV[2].toInt().coerceIn(0, 1000))
}
