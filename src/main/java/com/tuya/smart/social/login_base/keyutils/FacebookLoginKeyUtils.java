/*
 * Both methods read the FACEBOOK_APP_ID meta-data entry through LoginKeys, so an unset key is
 * empty, not null.
 */
package com.tuya.smart.social.login_base.keyutils;

/**
 * Sign-in keys of Facebook (see LoginKeys).
 */
public class FacebookLoginKeyUtils {
    public static String getFbKey() {
        return LoginKeys.get("FACEBOOK_APP_ID");
    }

    public static boolean fbKeyIsEmpty() {
        return LoginKeys.isEmpty("FACEBOOK_APP_ID");
    }
}
