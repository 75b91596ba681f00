/*
 * Declares the callbacks a lighting-scene creation screen offers: it reports the group, device and
 * room being edited, and takes updates for function and device lists, room choices, bind dialogs,
 * the edit view, save-button state and loading progress.
 */
package com.tuya.smart.scene.lighting.view;

import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ILightingSceneCreateView {
    GroupBean getGroupBean();

    DeviceBean getDeviceBean();

    String getRoomId();

    /**
     * One boolean both enables and disables the save button.
     */
    void enableScenesSaveBtn(boolean enable);

    void notifyButton();

    void showRoomNextBtn();

    void updateTasks();

    void showEditView(String key, String dp, String endPoint);

    void showBindDialog();

    void showUnBindDialog();

    void showFunctions(List<TuyaLightSceneSituationBean> situation, List<TuyaLightSceneFunctionBean> mFunction);

    void showDeviceItem(List<LightSceneActionItem> items);

    void updateRoomList(List<RoomCheckBean> beans);

    void showLoading();

    void hideLoading(boolean reset);

    void sucFinishView();
}
