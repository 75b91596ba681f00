/*
 * Maps the country of the first configured locale to a dialling code: "CN" gives "86" and every
 * other country gives "".
 */
package com.syteno.stencil.utils;

import android.content.Context;

import java.util.Locale;

public class CountryUtils {

    /**
     * The phone country code of the device's region: "86" for China, "" where unknown.
     */
    public static String getCountryNumberCode(Context context) {
        // getLocales needs API level 24 or later.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "CN".equals(locale.getCountry()) ? "86" : "";
    }
}
