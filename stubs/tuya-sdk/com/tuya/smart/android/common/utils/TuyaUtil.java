// Stand-in for the smart-home SDK's common utilities (not served): the phone's country and
// language.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class TuyaUtil {

    /** the country of the SIM, else of the locale, else the given default (lower case) */
    public static String getCountryCode(Context context, String defaultCode) {
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(code) ? defaultCode : code.toLowerCase(Locale.US);
    }

    /** the app (the SDK's context) */
    public static Context getSystemApp() {
        return com.tuya.smart.api.MicroContext.getApplication();
    }

    /** the app's language code, e.g. "en" or "zh" */
    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
