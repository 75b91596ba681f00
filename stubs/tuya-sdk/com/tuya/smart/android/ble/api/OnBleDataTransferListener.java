// Stand-in for the smart-home SDK's Bluetooth API (not served): told of the data a device sends the
// phone over its transfer channel.
package com.tuya.smart.android.ble.api;

public interface OnBleDataTransferListener {
    void onReceive(byte[] data);
}
