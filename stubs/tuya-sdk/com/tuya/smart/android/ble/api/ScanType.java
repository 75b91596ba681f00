// Stand-in for the smart-home cloud SDK (not served): the kinds of Bluetooth device a scan looks for.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    SINGLE_QR,
    MESH,
    SIG_MESH,
    TY_BEACON,
    NORMAL
}
