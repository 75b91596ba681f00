// Stand-in for the smart-home SDK's temperature utilities (not served): the app's temperature unit,
// taken from the signed-in user (1 Celsius, 2 Fahrenheit).
package com.tuya.smart.utils;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class TemperatureUtils {
    public static final String TEMPER_CELSIUS = "c";
    public static final String TEMPER_FAHRENHEIT = "f";
    public static final String TEMPER_CELSIUS_SIGN = "\u2103";
    public static final String TEMPER_FAHRENHEIT_SIGN = "\u2109";

    public static boolean isFahrenheit() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.getTempUnit() == 2;
    }

    /** TEMPER_CELSIUS or TEMPER_FAHRENHEIT */
    public static String getTempUnit() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT : TEMPER_CELSIUS;
    }
}
