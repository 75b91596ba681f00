/*
 * Holder of one place's name and its devices, whose list entries use the SDK's Device type.
 */
package com.tuya.smart.message.base.bean.nodisturb;

import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of one place that a do-not-disturb period can cover, as the cloud API lists them.
 */
public class NodisturbDevicesBean {
    private String locationName;
    /**
     * Starts as an empty list, so getDevices returns null only after setDevices(null).
     */
    private List<Device> devices = new ArrayList<>();

    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public List<Device> getDevices() { return devices; }
    public void setDevices(List<Device> devices) { this.devices = devices; }
}
