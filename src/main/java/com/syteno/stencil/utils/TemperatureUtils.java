/*
 * Gives the Celsius sign that follows shown temperatures; nothing is converted.
 */
package com.syteno.stencil.utils;

public class TemperatureUtils {

    /**
     * The unit temperatures are shown in: Celsius.
     */
    public static String getTempUnitSign() {
        return "℃";
    }
}
