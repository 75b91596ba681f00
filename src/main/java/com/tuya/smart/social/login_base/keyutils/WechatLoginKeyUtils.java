/*
 * Reads WX_APP_ID, the same meta-data entry ShareManagerService uses for sharing; an unset key
 * comes back empty.
 */
package com.tuya.smart.social.login_base.keyutils;

/**
 * Sign-in keys of Wechat (see LoginKeys).
 */
public class WechatLoginKeyUtils {
    public static String getWxKey() {
        return LoginKeys.get("WX_APP_ID");
    }

    public static boolean wxKeyIsEmpty() {
        return LoginKeys.isEmpty("WX_APP_ID");
    }
}
