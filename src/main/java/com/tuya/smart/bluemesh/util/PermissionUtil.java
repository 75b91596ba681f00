/*
 * Checks whether the app holds the Bluetooth permissions that fit the running platform level,
 * reading each grant through the package manager.
 */
package com.tuya.smart.bluemesh.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tuya.smart.sdk.TuyaSdk;

public class PermissionUtil {

    public static boolean checkBlePermission() {
        boolean isPermission;
        // Below Android 12 (API S), BLUETOOTH_ADMIN and BLUETOOTH must both be granted. From S on,
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are checked instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH_ADMIN) && checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH)) {
                isPermission = true;
            } else {
                isPermission = false;
            }
        } else {
            if (checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH_SCAN) && checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH_CONNECT)) {
                isPermission = true;
            } else {
                isPermission = false;
            }
        }
        return isPermission;
    }

    public static boolean checkIsRegistPer(Context context, String permission) {
        // The grant is looked up for the SDK application's package name, whatever package the
        // passed context belongs to.
        return context.getPackageManager().checkPermission(permission, TuyaSdk.getApplication().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
