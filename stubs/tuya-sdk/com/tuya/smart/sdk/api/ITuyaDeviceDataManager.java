// Stand-in for the smart-home cloud SDK (not served): the devices cached on the phone.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDeviceDataManager {
    DeviceBean getDeviceBean(String devId);
}
