// Stand-in for the smart-home cloud SDK (not served): packets Bluetooth devices send the phone.
package com.tuya.smart.android.ble.api;

public interface OnBleToDeviceListener {
    void onReceive(String devId, DeviceDataBean bean);
}
