// Stand-in for the smart-home cloud SDK (not served): a device's business properties; the
// Bluetooth capability is a bit field, written as a decimal number.
package com.tuya.smart.home.sdk.bean;

public class DeviceBizPropBean {
    private String bluetoothCapability;

    public String getBluetoothCapability() {
        return bluetoothCapability;
    }

    public void setBluetoothCapability(String bluetoothCapability) {
        this.bluetoothCapability = bluetoothCapability;
    }
}
