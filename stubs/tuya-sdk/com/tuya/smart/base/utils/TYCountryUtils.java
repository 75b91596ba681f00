// Stand-in for the smart-home SDK's country utilities (not served).
package com.tuya.smart.base.utils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.api.MicroContext;

public class TYCountryUtils {

    /** whether the phone is in mainland China */
    public static boolean isChina() {
        return "cn".equals(TuyaUtil.getCountryCode(MicroContext.getApplication(), "cn"));
    }
}
