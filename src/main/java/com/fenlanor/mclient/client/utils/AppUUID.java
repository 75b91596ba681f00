/*
 * Builds a lowercase device identifier from the hardware serial. When the serial cannot be read,
 * it falls back to the manufacturer joined to ANDROID_ID.
 */
package com.fenlanor.mclient.client.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

public class AppUUID {

    /**
     * 获取UUID
     */
    @SuppressLint("MissingPermission")
    public static String getUUID(){
        String uuid = null;

        // Below Android 9 the serial is read from the Build.SERIAL field. From Android 9 on,
        // getSerial throws a SecurityException when the app lacks permission, which sends control
        // to the fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            uuid = Build.SERIAL;
            LogUtil.e("AppUUID", "uuid, Build.SERIAL: " + uuid);
        }else {
            try {
                uuid = Build.getSerial();
            } catch (Exception e) {
                // The fallback reads the context from UtilsLib, so UtilsLib.init must have run
                // first or getInstance throws.
                uuid = Build.MANUFACTURER + "_" + Settings.System.getString(UtilsLib.getInstance().getContentResolver(), Settings.System.ANDROID_ID);
            }
        }

        LogUtil.e("AppUUID", "uuid:: "+uuid);
        return uuid.toLowerCase();
    }

}
