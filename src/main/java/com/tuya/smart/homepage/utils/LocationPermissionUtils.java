/*
 * Checks and requests the location and Bluetooth runtime permissions used around BLE, with
 * different permission sets before and after Android 12 (API levels above R).
 * checkLocationPermission and requestBluePermission start system requests whose answer comes back
 * later to the Activity's permission callback, where onRequestPermissionsResult here interprets
 * the grant array. The has and isAllowed methods only read state, through PermissionUtil and a
 * global preference flag. Below Android 6 (API M) permissions are granted at install, so those
 * checks return true at once.
 */
package com.tuya.smart.homepage.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.utils.BLEUtil;
import com.syteno.stencil.utils.PermissionUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class LocationPermissionUtils {

    /**
     * These Bluetooth permissions exist only from Android 12, so they are written as strings
     * instead of Manifest constants.
     */
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN" ;
    private static final String BLUETOOTH_ADVERTISE ="android.permission.BLUETOOTH_ADVERTISE" ;
    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";

    /**
     * 检查位置权限
     * 返回true代表已授予
     * return false 需要主动去通过requestPermissions 请求权限授予
     */
    public static boolean checkLocationPermission(Activity context, int requestCode) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        // From Android 12, coarse and fine location are requested together; older releases ask for
        // fine location alone.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.R ) {
            if ( !hasPermission( context, Manifest.permission.ACCESS_COARSE_LOCATION ) ||
                    !hasPermission( context, Manifest.permission.ACCESS_FINE_LOCATION )) {
                // Both rationale outcomes lead to the same request, and no explanation is shown
                // here.
                if ( ! ActivityCompat.shouldShowRequestPermissionRationale( context,
                        Manifest.permission.ACCESS_FINE_LOCATION ) &&
                        ! ActivityCompat.shouldShowRequestPermissionRationale( context,
                                Manifest.permission.ACCESS_COARSE_LOCATION )) {
                    context.requestPermissions(
                            new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            requestCode );
                } else {
                    context.requestPermissions(
                            new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            requestCode );
                }
                // False means a request is now pending, not that it was denied; the answer arrives
                // in the callback tagged with requestCode.
                return false ;
            } else{
                return true;
            }
        }
        if ( ! hasPermission( context, Manifest.permission.ACCESS_FINE_LOCATION )) {
            if ( ! ActivityCompat.shouldShowRequestPermissionRationale( context,
                    Manifest.permission.ACCESS_FINE_LOCATION )) {
                context.requestPermissions( new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode );
            } else {
                context.requestPermissions( new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode );
            }
            return false ;
        } else{
            return true;
        }

    }

    /**
     * 检查单个权限是否允许
     * 返回true代表已授予
     */
    public static boolean checkSinglePermissionWithoutRequest( Activity mActivity, String permission){
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            return true ;
        }
        return  hasPermission( mActivity, permission );
    }

    /**
     * 是否允许蓝牙以及蓝牙定位权限
     */
     public static boolean hasBlePermission(Activity mActivity) {
         // Up to Android 11 these Bluetooth permissions are granted at install, so nothing is
         // checked; from Android 12 all three must be held.
         if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ) {
             return true;
         } else {
             return PermissionUtil.hasPermission(mActivity, BLUETOOTH_SCAN)
                     && PermissionUtil.hasPermission(mActivity, BLUETOOTH_ADVERTISE)
                     && PermissionUtil.hasPermission(mActivity, BLUETOOTH_CONNECT);
         }
    }

    /**
     * 是否允许定位以及定位权限
     */
    public static boolean hasLocationPermission(Activity mActivity) {
        // Above R only fine location is checked and up to R only coarse, so a true result on older
        // releases does not prove fine location is held.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return PermissionUtil.hasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return PermissionUtil.hasPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }


    public static boolean hasPermission(Activity mActivity, String permission ) {
         return PermissionUtil.hasPermission(mActivity,permission);
    }

    /**
     * 判断当前界面是否支持蓝牙 && 判断该设备蓝牙是否打开
     */
    public static boolean isBLEOpen(Activity mActivity){
        // True only when the BLE resources are on and Bluetooth is enabled; when the resources are
        // off, BLEUtil is never called.
        return ConfigUtil.hasSupportBLE(mActivity)&& BLEUtil.checkBLEEnabled(mActivity) ;
    }

    public static boolean isBluePermissionAllowed(Activity mActivity){
        // Returns true when the Bluetooth permissions are not all held and the
        // HAS_CHOOSE_PROHIBIT_BLE_LOCATE preference is not set; it returns false once they are
        // granted.
        return !hasBlePermission(mActivity) && !PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE");
    }

    public static boolean isLocationPermissionAllowed(Activity mActivity){
        // Same rule as isBluePermissionAllowed, applied to hasLocationPermission.
        return  !hasLocationPermission(mActivity) && !PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE");
    }

    /**
     *  请求权限结果回调中，如果授予权限 ，并不再弹出请求权限框。
     */
    public static boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // An empty array, as delivered when a request is cancelled, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }

        if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ) {
            return grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED;
        } else {
            // From Android 12 the location request holds coarse and then fine, and either grant is
            // accepted, so coarse-only consent still returns true. Index 1 is read, so the results
            // must come from that two-permission request.
            return grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED || grantResults[ 1 ] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * request blue-scan permission
     */
    public static void requestBluePermission( Activity mActivity, int requestCode ) {
        // Does nothing on Android 11 and below, where hasBlePermission already reports true.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.R ) {
            L.d( "TAG", "requestBluePermission ");
            mActivity.requestPermissions(
                    new String[] {
                            BLUETOOTH_SCAN ,
                            BLUETOOTH_ADVERTISE,
                            BLUETOOTH_CONNECT
                    },
                    requestCode );
        }
    }
}
