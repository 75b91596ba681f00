// Stand-in for the smart-home SDK's Bluetooth bundle (not served): told of the current home's
// devices as they change.
package com.tuya.smart.bluet.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface TuyaCombineDeviceUpdateListener {
    void onDeviceAdd(DeviceBean deviceBean);

    void onDeviceDelete(String devId);

    void onFamilyDeviceListUpdate(long familyId, List<DeviceBean> deviceBeans);
}
