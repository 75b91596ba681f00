// Part of the stand-in for the smart-home SDK's UI utilities (not served): the same helpers as
// com.tuya.smart.android.common.utils.TyCommonUtil, under the UI kit's package.
package com.tuya.smart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class TyCommonUtil {

    public static boolean goToMarket(Context context) {
        return com.tuya.smart.android.common.utils.TyCommonUtil.goToMarket(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getLang(Context context) {
        return com.tuya.smart.android.common.utils.TyCommonUtil.getLang(context);
    }

    public static String getTimeZoneId() {
        return com.tuya.smart.android.common.utils.TyCommonUtil.getTimeZoneId();
    }
}
