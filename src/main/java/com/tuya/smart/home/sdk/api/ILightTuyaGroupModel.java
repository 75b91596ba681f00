/*
 * Lighting-group operations added on top of ITuyaGroupModel: icon and name updates, device
 * listing, an icon catalogue lookup, creating an empty group and publishing it. Every method
 * returns void and reports its outcome through the callback it receives.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

public interface ILightTuyaGroupModel extends ITuyaGroupModel {
    void updateGroupIcon(long groupId, long homeId, String iconUrl, ITuyaResultCallback<String> callback);

    void updateGroupName(long groupId, long homeId, String name, IResultCallback callback);

    void getLightingGroupDeviceList(final long groupId, long homeId, final ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getIconList(long id, ITuyaResultCallback<ArrayList<GroupIcon>> callback);

    /**
     * Shares its parameter list with ILightTuyaHome.createEmptyLightGroup, and the created group
     * comes back as a GroupRespBean.
     */
    void createEmptyLightGroup(long homeId, long spaceId, int productId, String groupName, String productUuid, String type, String comboKey, final ITuyaResultCallback<GroupRespBean> callback);

    void publishGroup(long groupId, long homeId, final IResultCallback callback);
}
