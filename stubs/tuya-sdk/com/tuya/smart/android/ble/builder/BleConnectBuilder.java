// Stand-in for the smart-home cloud SDK (not served): a request to connect a Bluetooth device.
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private boolean directConnect = true;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    private int scanTimeout;

    /** how long to look for the device before giving up, in ms */
    public BleConnectBuilder setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }
}
