// Stand-in for the smart-home cloud SDK (not served): a packet a Bluetooth device sent the phone.
package com.tuya.smart.android.ble.api;

public class DeviceDataBean {
    private byte[] data;

    public DeviceDataBean() {
    }

    public DeviceDataBean(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
