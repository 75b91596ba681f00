/*
 * Converts colour values between hue/saturation/value and red/green/blue forms, and between hex
 * fields of a status string and an HSVColorVO. parseHsv reads fixed character positions of a hex
 * string, rgbToHex runs its inputs through hsvToRgb and formats the result, and rgbToHsv goes the
 * other way through Android's Color. All methods are stateless companion functions.
 */
package com.tuya.smart.centralcontrol

import android.graphics.Color
import com.tuya.smart.sdk.centralcontrol.parser.bean.HSVColorVO
import java.text.DecimalFormat

/**
 *func: 颜色转换工具类
 **/
class ColorConverter {
    companion object {
        /**
         * Prepends "0" until the string reaches length; strings already that long or longer are
         * returned unchanged.
         */
        private fun padWithZeros(str: String, length: Int): String {
            var str = str
            while (str.length < length) {
                str = "0$str"
            }
            return str
        }

        /**
         * Requires at least 13 characters: positions 6–7 and 8–9 are the hue's high and low bytes,
         * 10–11 saturation, and 12 to the end brightness. For example, "01", "68", "FF", "80" give
         * hue 256+104=360, saturation 1.0 and brightness 128/255≈0.502.
         */
        fun parseHsv(statusValue: String): HSVColorVO {
            val hueHighHexStr: String = statusValue.substring(6, 8)
            val hueLowHexStr: String = statusValue.substring(8, 10)
            val saturationHexStr: String = statusValue.substring(10, 12)
            val brightnessHexStr: String = statusValue.substring(12)
            val hhBin: String = Integer.toBinaryString(Integer.parseInt(hueHighHexStr, 16))
            val hlBin: String = Integer.toBinaryString(Integer.parseInt(hueLowHexStr, 16))
            // Each byte is padded to eight bits before joining, so a low byte of 5 ("101") still
            // lands in the low eight bits.
            val hue: Int = Integer.parseInt(padWithZeros(hhBin, 8) + padWithZeros(hlBin, 8), 2)
            val saturation: Double = (Integer.parseInt(saturationHexStr, 16)) * 1.0 / 255
            val brightness: Double = (Integer.parseInt(brightnessHexStr, 16)) * 1.0 / 255
            DecimalFormat(".000000")
            return HSVColorVO(hue.toDouble(), saturation, brightness)
        }


        fun rgbToHex(r: Int, g: Int, b: Int): String {
            // Passes r as the hue and g and b, divided by 255, as saturation and value.
            val rgbs: Map<String, Int> = hsvToRgb(r.toFloat(), (g / 255.0).toFloat(), (b / 255.0).toFloat())
            val rInt = rgbs["R"]!!.toInt()
            val gInt = rgbs["G"]!!.toInt()
            val bInt = rgbs["B"]!!.toInt()
            var red = Integer.toHexString(rInt)
            var green = Integer.toHexString(gInt)
            var blue = Integer.toHexString(bInt)
            // Integer.toHexString gives lowercase digits with no padding, so 10 becomes "a" and is
            // padded here to "0a".
            if (red.length == 1) red = "0$red"
            if (green.length == 1) green = "0$green"
            if (blue.length == 1) blue = "0$blue"

            return "$red$green$blue"
        }

        /**
         * Color.HSVToColor takes hue in 0..360 and saturation and value in 0..1; the map holds
         * 0..255 components under keys "R", "G" and "B".
         */
        fun hsvToRgb(vH: Float, vS: Float, vV: Float): Map<String, Int> {
            val color: Int = Color.HSVToColor(floatArrayOf(vH, vS, vV))
            val rgb: MutableMap<String, Int> = HashMap<String, Int>()
            rgb["R"] = Color.red(color)
            rgb["G"] = Color.green(color)
            rgb["B"] = Color.blue(color)
            return rgb
        }

        fun rgbToHsv(red: Int?, green: Int?, blue: Int?): Map<String, Float> {
            val map = HashMap<String, Float>()
            val hsv = FloatArray(3)
            // The !! operators throw a NullPointerException if any argument is null.
            Color.RGBToHSV(red!!, green!!, blue!!, hsv)
            map["H"] = (hsv[0] / 360.0).toFloat()//HSV中的H为0~360.0  DP中的H为0~1.0，这里需要除以360
            map["S"] = hsv[1]
            map["V"] = hsv[2]
            return map
        }
    }


}
