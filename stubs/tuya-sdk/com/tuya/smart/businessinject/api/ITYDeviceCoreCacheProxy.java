// Stand-in for the smart-home SDK's business-injection bundle (not served): the cache of the
// home's devices and groups, answered by the cloud stand-in's data manager.
package com.tuya.smart.businessinject.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITYDeviceCoreCacheProxy {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    /** the handle of a group of the cloud (rename, listen) */
    default com.tuya.smart.sdk.api.ITuyaGroup getTuyaGroup(long groupId) {
        return com.tuya.smart.home.sdk.TuyaGroupCloud.getInstance().newGroupInstance(groupId);
    }
}
