/*
 * Both methods read the LINE_CHANNEL_ID meta-data entry through LoginKeys; an unset value comes
 * back empty, never null.
 */
package com.tuya.smart.social.login_base.keyutils;

/**
 * Sign-in keys of Line (see LoginKeys).
 */
public class LineLoginKeyUtils {
    public static String getLineKey() {
        return LoginKeys.get("LINE_CHANNEL_ID");
    }

    public static boolean lineKeyIsEmpty() {
        return LoginKeys.isEmpty("LINE_CHANNEL_ID");
    }
}
