/*
 * Wraps runtime permission checks and requests for location and Bluetooth, choosing the permission
 * set by API level. From API 31 (VERSION_CODES_S), location requests add coarse to fine, and
 * Bluetooth support means the scan, connect and advertise permissions are granted. Below that,
 * support means the legacy Bluetooth permissions are declared and the BLE feature is present.
 * Checks return true below API 23, where permissions are granted at install. Request methods cast
 * the Context to Activity, so a non-Activity context throws ClassCastException, and results arrive
 * in that Activity's onRequestPermissionsResult with the given code.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.tuya.smart.uispecs.component.toast.TYToast;
import com.syteno.stencil.utils.CheckPermissionUtils;

/**
 * 蓝牙权限兼容
 */
public final class PermissionUtil {

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private static PermissionUtil instance;

    /**
     * The target SDK falls back to 0 if the package lookup fails, which routes the check through
     * PermissionChecker; below API 23 the result is always true.
     */
    public static boolean hasPermission(String permission, Context mContext) {
        int platformVer = 0;
        try {
            platformVer = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (platformVer >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(mContext, permission) : PermissionChecker.checkSelfPermission(mContext, permission)) == PermissionChecker.PERMISSION_GRANTED
                : true;
    }

    public static void requestPermissions(String[] permissions, int code, Context mContext) {
        ActivityCompat.requestPermissions(((Activity) mContext), permissions, code);
    }

    public static boolean shouldShowRequestPermissionRationale(String permission, Context ctx) {
        return ActivityCompat.shouldShowRequestPermissionRationale(((Activity) ctx), permission);
    }

    /**
     * On API 31+ this is true only when a rationale is due for both fine and coarse location;
     * earlier it depends on fine location alone.
     */
    public static Boolean shouldShowLocationRequestPermissionRationale(Context ctx) {
        boolean fineRationale = shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, ctx);
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            boolean coarseRationale = shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, ctx);
            return fineRationale && coarseRationale;
        }
        return fineRationale;
    }

    /**
     * Missing permissions are requested as a side effect and false is returned at once; the user's
     * answer comes later through the Activity callback.
     */
    public static boolean checkSinglePermission(String permission, int requestCode, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean flag = true;
            if (!hasPermission(permission, context)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                flag = false;
            }
            return flag;
        }
    }

    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final String BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    public static final int VERSION_CODES_S = 31;

    /**
     * Only checks and never requests; below API 23 it returns true.
     */
    public static boolean checkSinglePermission(String permission, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int platformVer = 0;
            try {
                platformVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return (platformVer >= Build.VERSION_CODES.M ? PermissionChecker.checkSelfPermission(context, permission) : PermissionChecker.checkSelfPermission(context, permission)) == PermissionChecker.PERMISSION_GRANTED;
        }
    }


    /**
     * The same request code covers both location permissions on API 31+, so the callback receives
     * them together.
     */
    public static void requestLocationPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, requestCode, context);
        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, requestCode, context);
        }
    }


    /**
     * All three Bluetooth permissions go out in one request under one code.
     */
    public static void requestBluePermission(Context context, int requestCode) {
        requestPermissions(new String[]{BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE}, requestCode, context);
    }

    /**
     * Only fine location decides the result.
     */
    public static boolean checkLocationPermission(Context context) {
        return checkSinglePermission(ACCESS_FINE_LOCATION, context);
    }


    /**
     * All three must be granted; the check stops at the first one missing.
     */
    public static boolean checkBluePermission(Context context) {
        return checkSinglePermission(BLUETOOTH_SCAN, context)
                && checkSinglePermission(BLUETOOTH_CONNECT, context)
                && checkSinglePermission(BLUETOOTH_ADVERTISE, context);
    }


    /**
     * Only the GPS provider counts here, whereas gpsIsOpen also accepts the network provider.
     */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Below API 31, a missing manifest permission shows a toast before returning false, so even a
     * plain query such as getBleState can put text on screen.
     */
    public static boolean isBleSupported(Context context) {

        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            return checkBluePermission(context);
        } else {
            if (!CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH_ADMIN")
                    || !CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH")) {
                TYToast.show(context, "This version not support bluetooth");
                return false;
            }

            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
    }

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls still get
     * one object.
     */
    public static PermissionUtil getInstance() {
        synchronized (PermissionUtil.class) {
            if (instance == null) {
                instance = new PermissionUtil();
            }
            return instance;
        }
    }

}
