// Stand-in for the smart-home SDK's device service contract (not served): where modules register
// to hear of the current home's device changes, tell it of changes they made, send data points and
// read devices' parsed data points. DeviceService answers it (assets/tuya_registry.properties).
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public abstract class AbsDeviceService extends MicroService {
    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    /** a device of the current home was renamed elsewhere (e.g. on its info page) */
    public abstract void onDeviceNameChanged(String devId, String name);

    public abstract void onGroupNameChanged(long groupId, String name);

    /** devices joined the current home (pairing), or only their rooms changed */
    public abstract void onDevicesAdd(List<String> devIds, boolean isOnlyAddRoom);

    public abstract void onGroupDissolved(long groupId);

    /** sends a dps command ({"<dp id>": value, ...}) to the device */
    public abstract void publishDps(String devId, String dps, IResultCallback callback);

    /** sends a dps command to every device of the group */
    public abstract void publishDps(long groupId, String dps, IResultCallback callback);

    /** the device's parsed data points as last parsed, or null */
    public abstract IClientParseBean getDeviceParse(String devId);

    /** the group's parsed data points as last parsed, or null */
    public abstract IClientParseBean getDeviceParse(long groupId);

    /** parses the device's data points anew */
    public abstract IClientParseBean updateDeviceParseData(DeviceBean deviceBean);

    /** parses the group's data points anew (through its first device) */
    public abstract IClientParseBean updateGroupParseData(GroupBean groupBean);
}
