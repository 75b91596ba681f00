// Stand-in for the smart-home SDK's device service (not served): keeps the listeners of the
// current home's device changes and tells them what the modules report, sends data points through
// the cloud stand-in's device handles, and parses data points (DpParser) from the devices the cloud
// keeps.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaGroupCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceService extends AbsDeviceService {

    private final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, IClientParseBean> deviceParses = new ConcurrentHashMap<>();
    private final Map<Long, IClientParseBean> groupParses = new ConcurrentHashMap<>();

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDeviceNameChanged(devId, name);
        }
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupNameChanged(groupId, name);
        }
    }

    @Override
    public void onDevicesAdd(List<String> devIds, boolean isOnlyAddRoom) {
        for (OnDeviceServiceListener listener : listeners) {
            listener.onDevicesAdd(devIds, isOnlyAddRoom);
        }
    }

    @Override
    public void onGroupDissolved(long groupId) {
        groupParses.remove(groupId);
        for (OnDeviceServiceListener listener : listeners) {
            listener.onGroupDissolved(groupId);
        }
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, callback);
    }

    /**
     * The callback hears the first error, or success once every device took the command.
     */
    @Override
    public void publishDps(long groupId, String dps, IResultCallback callback) {
        List<DeviceBean> devices = TuyaGroupCloud.getInstance().getGroupDeviceList(groupId);
        if (devices == null || devices.isEmpty()) {
            if (callback != null) {
                callback.onError("GROUP_EMPTY", "no device in group " + groupId);
            }
            return;
        }
        int[] left = {devices.size()};
        boolean[] failed = {false};
        for (DeviceBean device : devices) {
            publishDps(device.getDevId(), dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (!failed[0] && callback != null) {
                        callback.onError(code, error);
                    }
                    failed[0] = true;
                }

                @Override
                public void onSuccess() {
                    if (--left[0] == 0 && !failed[0] && callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public IClientParseBean getDeviceParse(String devId) {
        IClientParseBean bean = deviceParses.get(devId);
        if (bean == null) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            bean = device == null ? null : updateDeviceParseData(device);
        }
        return bean;
    }

    @Override
    public IClientParseBean getDeviceParse(long groupId) {
        IClientParseBean bean = groupParses.get(groupId);
        if (bean == null) {
            GroupBean group = TuyaGroupCloud.getInstance().getGroupBean(groupId);
            bean = group == null ? null : updateGroupParseData(group);
        }
        return bean;
    }

    @Override
    public IClientParseBean updateDeviceParseData(DeviceBean deviceBean) {
        IClientParseBean bean = DpParser.parse(deviceBean.getDevId(), deviceBean.getSchemaMap(), deviceBean.getDps());
        deviceParses.put(deviceBean.getDevId(), bean);
        return bean;
    }

    @Override
    public IClientParseBean updateGroupParseData(GroupBean groupBean) {
        List<DeviceBean> devices = groupBean.getDeviceBeans() == null ? new ArrayList<>() : groupBean.getDeviceBeans();
        IClientParseBean bean = devices.isEmpty()
                ? DpParser.parse(String.valueOf(groupBean.getId()), new java.util.LinkedHashMap<>(), new java.util.LinkedHashMap<>())
                : DpParser.parse(String.valueOf(groupBean.getId()), devices.get(0).getSchemaMap(), devices.get(0).getDps());
        groupParses.put(groupBean.getId(), bean);
        return bean;
    }
}
