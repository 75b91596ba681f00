// Stand-in for the smart-home SDK's device service contract (not served): told of changes to the
// current home's devices and groups.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {
    void onDeviceRemoved(String devId);

    void onDeviceNameChanged(String devId, String newName);

    void onDevicesAdd(List<String> roomDevIds, boolean isOnlyAddRoom);

    void onGroupAdd(long groupId);

    void onGroupDissolved(long groupId);

    void onGroupNameChanged(long groupId, String newName);

    void onShareDeviceChanged(List<DeviceBean> shareDeviceBeans);

    void onShareGroupChanged(List<GroupBean> shareGroupBeans);

    void onShareFamilyRemoved();
}
