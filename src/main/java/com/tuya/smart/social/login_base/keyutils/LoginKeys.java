/*
 * Every per-service key class reads its values through get, which looks up one application
 * meta-data entry by name and returns it as text; isEmpty builds on get.
 */
package com.tuya.smart.social.login_base.keyutils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;

/**
 * The third-party sign-in keys the app is set up with (the manifest's application meta-data).
 */
final class LoginKeys {
    private LoginKeys() {
    }

    static String get(String name) {
        try {
            Bundle meta = MicroContext.getApplication().getPackageManager().getApplicationInfo(
                    MicroContext.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(name);
            // Non-string values such as numbers are turned into text by String.valueOf; missing
            // meta-data or a missing key gives an empty string, never null.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static boolean isEmpty(String name) {
        return TextUtils.isEmpty(get(name));
    }
}
