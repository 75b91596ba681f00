// Stand-in for the smart-home SDK's OTA bundle (not served): what a device reports while it
// upgrades its firmware from the cloud (the Wi-Fi use case's status listener).
package com.tuya.smart.panel.ota.listener;

public interface IOtaStatusListener {
    /** installing: obj is its OTAProgressBean */
    int STATUS_UPGRADING = 2;
    /** done: obj is the version the module runs now */
    int STATUS_SUCCESS = 3;
    /** failed: obj is a Result with the error code and text */
    int STATUS_FAILURE = 4;

    /** otaType is the firmware module */
    void onStatusChanged(int status, int otaType, String devId, Object obj);
}
