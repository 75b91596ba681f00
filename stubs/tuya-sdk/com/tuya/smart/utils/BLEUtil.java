// Stand-in for the smart-home SDK's Bluetooth utility (not served): whether the phone's Bluetooth
// adapter is on, and asking the user to turn it on.
package com.tuya.smart.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public class BLEUtil {

    public static boolean checkBLEEnabled(Context context) {
        if (context == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** true when Bluetooth is on; else asks the user to turn it on (the answer comes to requestCode) */
    public static boolean checkBLEEnabled(Activity activity, int requestCode) {
        if (checkBLEEnabled(activity)) {
            return true;
        }
        if (activity != null) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
        return false;
    }
}
