// Stand-in for the smart-home cloud SDK (not served): one room of a home; a device or group is in
// at most one room of its home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);
}
