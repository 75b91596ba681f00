/*
 * Scene-side lighting queries for a home. It registers and unregisters listeners for device scene
 * list updates, fetches condition devices, task devices and default scene codes, and has an
 * onDestroy hook.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface ILightTuyaHomeSceneManager {
    public void reisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener devSceneListUpdateListener);

    public void unRegisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener devSceneListUpdateListener);


    public void getConditionDevList(long id, final ITuyaResultCallback<List<DeviceBean>> result);
    /**
     * The result map is keyed by String, with one SceneDefaultCodeBean per key, for the given home
     * and panel id.
     */
    public void getDefaultSceneCode(long homeId, String panelId, final ITuyaResultCallback<Map<String, SceneDefaultCodeBean>> result);

    public void getTaskDevList(long id, final ITuyaResultCallback<SceneTaskGroupDevice> result);

    void onDestroy();
}
