// Stand-in for the smart-home SDK's business-injection bundle (not served): hands out the device
// cache, which the cloud stand-in's data manager (TuyaHomeSdk.getDataInstance) answers.
package com.tuya.smart.businessinject;

import com.tuya.smart.businessinject.api.ITYDeviceCoreCacheProxy;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class BusinessInjectManager {

    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    private final ITYDeviceCoreCacheProxy cache = new ITYDeviceCoreCacheProxy() {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        @Override
        public List<DeviceBean> getGroupDeviceList(long groupId) {
            return TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId);
        }
    };

    public ITYDeviceCoreCacheProxy getDeviceCoreCache() {
        return cache;
    }
}
