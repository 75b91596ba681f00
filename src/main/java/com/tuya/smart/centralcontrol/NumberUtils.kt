/*
 * Holds numeric helpers: rounding a double to a set number of decimal places, and parsing a hex
 * string of one or two digits.
 */
package com.tuya.smart.centralcontrol

import java.math.BigDecimal
import java.math.BigInteger

/**
 *func: 工具
 **/
class NumberUtils {
    companion object {
        fun roundDouble(value: Double, places: Int): Double {
            // BigDecimal(value) keeps the double's exact binary value before HALF_UP rounding, so
            // 0.125 rounds to 0.13 at two places.
            var bd: BigDecimal = BigDecimal(value)
            bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP)
            return bd.toDouble()
        }

        fun parseHexInt(hex: String): Int {
            // Blank or longer input returns 0; non-hex characters throw NumberFormatException.
            if (hex.isBlank() || hex.length > 2) {
                return 0
            }
            val hexPrefixStr: String = hex.substring(0, 1)
            val value: BigInteger
            // A leading "0" is dropped, so "0a" is parsed as "a" and gives 10.
            if (hexPrefixStr == "0") {
                val hexStr: String = hex.substring(1, 2)
                value = BigInteger(hexStr, 16)
            } else {
                value = BigInteger(hex, 16)
            }
            return value.toInt()
        }
    }
}
