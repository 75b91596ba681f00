// Stand-in for the smart-home cloud SDK (not served): why the cloud refused to pair a device.
package com.tuya.smart.android.ble.api;

public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String iconUrl;
    public String devId;
    public String name;

    @Override
    public String toString() {
        return "ConfigErrorBean{errorCode='" + errorCode + "', devId='" + devId + "', name='" + name + "'}";
    }
}
