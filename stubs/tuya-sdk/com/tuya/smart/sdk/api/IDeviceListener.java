// Stand-in for the smart-home cloud SDK (not served): told a device's data points by code and its state.
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IDeviceListener {
    void onDpUpdate(String devId, Map<String, Object> dpCodeMap);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);
}
