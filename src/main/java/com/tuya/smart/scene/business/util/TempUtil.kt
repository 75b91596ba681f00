/*
 * Converts temperature datapoint values between Celsius and Fahrenheit. The raw integer is first
 * divided by 10^scale, then converted exactly with BigDecimal. The result is rounded back to scale
 * decimals and returned as plain text. commonDpUnitFormat only picks the target unit from
 * ConfigUtil.isFahrenheit and passes everything to showOriginToTransfer.
 */
package com.tuya.smart.scene.business.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Temperatures shown in the user's unit. A datapoint value is an integer scaled by 10^scale.
 */
object TempUtil {

    /**
     * A unit counts as Fahrenheit if it contains "F" or equals ConfigUtil.TEMPER_FAHRENHEIT;
     * anything else, null included, counts as Celsius.
     */
    private fun isFahrenheitUnit(unit: String?) = unit != null && (unit.contains("F") || unit == ConfigUtil.TEMPER_FAHRENHEIT)

    /**
     * The value, stored in originUnit, converted to targetUnit and written with scale decimals;
     * the value as is when the units agree or it is not a number.
     */
    fun showOriginToTransfer(originUnit: String?, targetUnit: String?, value: String?, scale: Int): String {
        // A null value gives "", and a non-numeric value comes back unchanged.
        val raw = value?.toBigDecimalOrNull() ?: return value ?: ""
        // E.g. raw 250 with scale 1 gives 25.0; a negative scale moves the point right instead.
        val real = raw.movePointLeft(scale)
        val from = isFahrenheitUnit(originUnit)
        val to = isFahrenheitUnit(targetUnit)
        val converted = when {
            from == to -> real
            // Celsius to Fahrenheit: 25.0 * 1.8 + 32 = 77.00.
            to -> real.multiply(BigDecimal("1.8")).add(BigDecimal(32))
            else -> real.subtract(BigDecimal(32)).divide(BigDecimal("1.8"), 10, RoundingMode.HALF_UP)
        }
        // The result is the real value, not the scaled integer; 250 at scale 1 from Celsius to
        // Fahrenheit gives "77.0". A negative scale is rounded to 0 decimals.
        return converted.setScale(scale.coerceAtLeast(0), RoundingMode.HALF_UP).toPlainString()
    }

    /** a value given in Celsius (unitSign), written in the user's unit with scale decimals */
    fun commonDpUnitFormat(value: String?, scale: Int, unitSign: String?): String =
        showOriginToTransfer(unitSign, if (ConfigUtil.isFahrenheit) ConfigUtil.TEMPER_FAHRENHEIT else ConfigUtil.TEMPER_CELSIUS,
            value, scale)
}
