// Stand-in for the smart-home SDK (not served): the outcome of sending a Bluetooth packet.
package com.tuya.smart.android.ble.api;

public interface OnBleSendChannelListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
