/*
 * Answers two location questions from system settings and LocationManager: whether the location
 * mode is high accuracy, and whether the GPS or network provider is turned on.
 */
package com.tuya.smart.nearunlock.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tuya.smart.sdk.TuyaSdk;

public class GpsUtil {
    /**
     * 判断定位是否为高精度模式
     */
    public static boolean isHighModeGps() {

        // From API 19 the single LOCATION_MODE setting is compared with high accuracy, and a
        // missing setting is logged and falls through to false. Older releases only have the
        // allowed-providers list, so any non-empty list counts as high mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(
                        TuyaSdk.getApplication().getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            String allowedProviders = Settings.Secure.getString(
                    TuyaSdk.getApplication().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(allowedProviders);
        }
        return false;
    }



    /*
     * 判断定位服务(GPS或网络)是否开启
     */
    public static boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider alone is enough; only both off gives false.
        if (gps || network) {
            return true;
        }
        return false;
    }
}
