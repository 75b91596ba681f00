// Stand-in for the smart-home cloud SDK (not served): the classic Bluetooth side of a device (its
// MAC) and whether the phone is bonded to it.
package com.tuya.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
    public boolean pair;
}
