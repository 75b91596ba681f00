// Stand-in for the smart-home SDK (not served): the signal strength read from a Bluetooth device.
package com.tuya.smart.android.ble.api;

public interface BleRssiListener {
    void onResult(boolean success, int rssi);
}
