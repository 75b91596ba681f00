// Stand-in for the smart-home SDK (not served): a transparent data packet a Bluetooth device sent.
package com.tuya.smart.android.ble.api;

public interface OnBleIotDataListener {
    void onIotData(String devId, DevIotDataBean data);
}
