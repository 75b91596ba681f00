/*
 * Both methods read the GOOGLE_CLIENT_ID meta-data entry through LoginKeys, so a missing value
 * comes back as an empty string.
 */
package com.tuya.smart.social.login_base.keyutils;

/**
 * Sign-in keys of Google (see LoginKeys).
 */
public class GoogleLoginKeyUtils {
    public static String getGoogleKey() {
        return LoginKeys.get("GOOGLE_CLIENT_ID");
    }

    public static boolean googleKeyIsEmpty() {
        return LoginKeys.isEmpty("GOOGLE_CLIENT_ID");
    }
}
