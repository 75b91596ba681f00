/*
 * Both methods read the QQ_APP_ID meta-data entry through LoginKeys; an unset key reads as empty.
 */
package com.tuya.smart.social.login_base.keyutils;

/**
 * Sign-in keys of QQ (see LoginKeys).
 */
public class QQLoginKeyUtils {
    public static String getQQKey() {
        return LoginKeys.get("QQ_APP_ID");
    }

    public static boolean qqKeyIsEmpty() {
        return LoginKeys.isEmpty("QQ_APP_ID");
    }
}
