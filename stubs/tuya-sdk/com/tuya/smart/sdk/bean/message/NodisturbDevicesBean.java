// Part of the stand-in for the smart-home cloud SDK (not served): the devices of one room that a
// do-not-disturb period can cover.
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class NodisturbDevicesBean {
    private String locationName;
    private List<Device> devices = new ArrayList<>();

    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public List<Device> getDevices() { return devices; }
    public void setDevices(List<Device> devices) { this.devices = devices; }

    public static class Device {
        private String devId;
        private String deviceName;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    }
}
