// Stand-in for the smart-home cloud SDK (not served): told about the devices and groups of one
// home (TuyaHomeListeners dispatches; TuyaCloud tells it when a device is removed).
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
