/*
 * Reports whether Bluetooth is available and switched on, using the adapter from the system
 * BluetoothManager. The no-argument check uses the application context and never prompts. The
 * Activity check returns false below API 18; when the adapter is missing or off, it launches the
 * system enable-Bluetooth request, whose outcome comes back to that activity's onActivityResult
 * under the caller's request code.
 */
package com.tuya.smart.nearunlock.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tuya.smart.api.MicroContext;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("MissingPermission")
public class BLEUtil {

    public static boolean checkBLEEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) MicroContext.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // A device with no adapter gives null here, which counts as not enabled.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public static boolean checkBLEEnabled(final Activity activity, final int requestCode) {
        return checkBLEEnabled(activity, requestCode, true);
    }

    /**
     * @param needOpen 蓝牙未开启时是否请求用户开启
     */
    private static boolean checkBLEEnabled(final Activity activity, final int requestCode, boolean needOpen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        BluetoothManager bluetoothManager =
                (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            // The request is only started when asked for, and the method still returns false
            // because the user's answer arrives later.
            if (needOpen) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, requestCode);
            }
            return false;
        }

        return true;
    }
}
