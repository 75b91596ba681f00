/*
 * Builds lock-service endpoint URLs by concatenating the mutable static base URL, the module path
 * and a fixed suffix. The getters read the static fields on every call, so reassigning baseUrl or
 * modulePath changes every URL built after that point.
 */
package com.fenlanor.bluetoothlock;

public class LockUrlConfig {
    public static String baseUrl = "https://api.smartlock.example/";
    public static String modulePath = "";

    public static String getBaseUrl() {
        // String concatenation always yields a non-null string; a null field becomes the text
        // "null".
        return baseUrl + "";
    }

    public static String getModulePath() {
        return modulePath + "";
    }

    public static String getLockUrl() {
        // No separator is added between the parts, so the slashes in the result are exactly those
        // in the fields plus the suffix's leading slash.
        return getBaseUrl() + getModulePath() + "/lock";
    }

    public static String getLockIccardUrl() {
        return getBaseUrl() + getModulePath() + "/lockiccard";
    }

    public static String getLockFingerprintUrl() {
        return getBaseUrl() + getModulePath() + "/lockfingerprint";
    }

    public static String getLockPasswordUrl() {
        return getBaseUrl() + getModulePath() + "/lockpassword";
    }

    public static String getLockAuthUrl() {
        return getBaseUrl() + getModulePath() + "/lockauth";
    }

    public static String getLockRecordUrl() {
        return getBaseUrl() + getModulePath() + "/lockrecord";
    }

    public static String getUserLockUrl() {
        return getBaseUrl() + getModulePath() + "/userlock";
    }

    public static String getUserLockAllUrl() {
        return getBaseUrl() + getModulePath() + "/userlock/all";
    }

    public static String getLockFaqUrl() {
        // The FAQ pages skip the module path, so changing modulePath does not affect them.
        return getBaseUrl() + "/xw_lock_faq.html";
    }

    public static String getLockFaqEnUrl() {
        return getBaseUrl() + "/xw_lock_faq_en.html";
    }

    public static String getUserLockNormalUrl() {
        return getBaseUrl() + getModulePath() + "/userlock/normal";
    }
}
