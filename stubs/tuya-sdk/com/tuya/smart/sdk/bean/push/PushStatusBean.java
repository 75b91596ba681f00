// Part of the stand-in for the smart-home cloud SDK (not served): whether a device's alarms are
// pushed to the phone (1) or not (0).
package com.tuya.smart.sdk.bean.push;

public class PushStatusBean {
    private String deviceId;
    private int isPushEnable;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getIsPushEnable() { return isPushEnable; }
    public void setIsPushEnable(int isPushEnable) { this.isPushEnable = isPushEnable; }
}
