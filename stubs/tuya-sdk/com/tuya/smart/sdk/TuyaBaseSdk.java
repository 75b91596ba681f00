// Stand-in for the smart-home SDK's base entry (not served): the account's region.
package com.tuya.smart.sdk;

import com.tuya.smart.base.utils.TYCountryUtils;

public class TuyaBaseSdk {

    /** an account outside mainland China (this stand-in takes the phone's country) */
    public static boolean isForeignAccount() {
        return !TYCountryUtils.isChina();
    }
}
