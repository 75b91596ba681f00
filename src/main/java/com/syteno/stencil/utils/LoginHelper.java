/*
 * Forwards logout to the home SDK's user instance; success or failure is reported only through the
 * given callback.
 */
package com.syteno.stencil.utils;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class LoginHelper {

    /**
     * Logs the user out of the smart-home cloud.
     */
    public static void logoutServer(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(callback);
    }
}
