/*
 * Home-level lighting calls added to ITuyaHome: listing devices that can be put into a group, and
 * creating an empty light group. Both answer through callbacks.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public interface ILightTuyaHome extends ITuyaHome {
    void queryLightingDeviceListToAddGroup(long homeId, final ITuyaResultCallback<List<GroupDeviceBean>> result);

    void createEmptyLightGroup(long homeId/*home id*/, long spaceId, int productId, String groupName, String productUuid, String type, String comboKey, final ITuyaResultCallback<GroupRespBean> callback);

}
