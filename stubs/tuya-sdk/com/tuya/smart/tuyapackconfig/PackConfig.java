// Stands in for the smart-home SDK's packaging config (not served): the app's build-time switches,
// read from the manifest's application meta-data; a switch the app does not set keeps the caller's
// default.
package com.tuya.smart.tuyapackconfig;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tuya.smart.api.MicroContext;

public class PackConfig {

    private static Bundle meta() {
        try {
            return MicroContext.getApplication().getPackageManager().getApplicationInfo(
                    MicroContext.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        Bundle meta = meta();
        return meta != null && meta.containsKey(key) ? meta.getBoolean(key, def) : def;
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String def) {
        Bundle meta = meta();
        Object value = meta == null ? null : meta.get(key);
        return value == null ? def : String.valueOf(value);
    }
}
