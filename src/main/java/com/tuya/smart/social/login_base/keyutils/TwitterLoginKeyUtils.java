/*
 * The key and the secret come from separate meta-data entries through LoginKeys, and twKeyIsEmpty
 * tests the key entry alone.
 */
package com.tuya.smart.social.login_base.keyutils;

/**
 * Sign-in keys of Twitter (see LoginKeys).
 */
public class TwitterLoginKeyUtils {
    public static String getTwKey() {
        return LoginKeys.get("TWITTER_KEY");
    }

    public static String getTwSecret() {
        return LoginKeys.get("TWITTER_SECRET");
    }

    public static boolean twKeyIsEmpty() {
        return LoginKeys.isEmpty("TWITTER_KEY");
    }
}
