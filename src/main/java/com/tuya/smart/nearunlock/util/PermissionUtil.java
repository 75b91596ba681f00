/*
 * Collects the yes/no checks that gate the geofence feature: the location permission for the
 * running API level, a resource switch, the home role, and whether geofencing is supported for the
 * account and installed apps.
 */
package com.tuya.smart.nearunlock.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.nearunlock.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.CheckPermissionUtils;

public class PermissionUtil {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean checkBackgroundLocationPermission(Activity ctx) {
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(ctx);
        return checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean checkGeofenceSupportNgSwitch() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_geofence_support);
    }

    public static boolean checkIsAdministrator(HomeBean homeBean){
        // A role of 0 or below is treated as not an administrator.
        return (homeBean.getRole() < 1) ? false : true;
    }

    public static boolean checkLocationPermission(Activity ctx) {
        Boolean isPermission;
        // From API 29 only the background location permission is checked; older releases check
        // fine location instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isPermission = checkBackgroundLocationPermission(ctx);
        } else {
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(ctx);
            isPermission = checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return isPermission;
    }

    /**
     * 是否支持地理围栏(海外账号且已安装Google地图)
     */
    public static boolean checkPermissionRequire() {
        boolean isSupportFence = false;
        // Only foreign accounts can be supported, and then only when the maps package below is
        // installed.
        if (TuyaSdk.isForeignAccount()) {
            isSupportFence = isGoogleMapsInstalled();
        }
        return isSupportFence;
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException for an absent package, which the
            // catch turns into false.
            TuyaSdk.getApplication().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
