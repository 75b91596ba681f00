/*
 * Lazily creates one shared holder for a private SharedPreferences file and reads the stored MQTT
 * server address from it. getInstance uses double-checked locking on a static lock object. The
 * constructor opens the file through UtilsLib, so that must be available before the first call.
 */
package com.fenlanor.openui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlanor.mclient.client.utils.UtilsLib;

public class SharePreferenceUtil {

    interface SharePreferenceInterface {
        String KEY_MQTT_IP="mqtt_ip";
    }

    private static SharePreferenceUtil instance;
    private static final Object lock = new Object();
    private SharedPreferences preferences;
    private final String dataName = "share_data_v2";
    private final int mode = Context.MODE_PRIVATE;

    private SharePreferenceUtil() {
        preferences = UtilsLib.getInstance().getSharedPreferences(dataName, mode);
    }

    public static SharePreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SharePreferenceUtil();
                }
            }
        }
        return instance;
    }

    public String getMqttIp() {
        // An absent key yields an empty string, never null.
        return preferences.getString(SharePreferenceInterface.KEY_MQTT_IP, "");
    }


}
