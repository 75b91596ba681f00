// Stand-in for the smart-home cloud SDK's scene manager (not served); TuyaCloud answers it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaHomeSceneManager {
    void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback);

    /**
     * The home's devices that scenes can use.
     */
    void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    /**
     * One entry per data point of the device that a scene can set.
     */
    void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    /**
     * One entry per data point of the device that a scene can test.
     */
    void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    void createScene(long homeId, String name, boolean stickyOnTop, String background, String coverIcon,
                     List<String> roomIds, List<SceneCondition> conditions, List<SceneTask> tasks,
                     List<PreCondition> preConditions, int matchType, ITuyaResultCallback<SceneBean> callback);

    /** The stand-in cloud tells no one of scene changes: it keeps no such listener. */
    default void registerSmartUpdateListener(com.tuya.smart.sdk.api.ISmartUpdateListener listener) {
    }

    default void unRegisterSmartUpdateListener(com.tuya.smart.sdk.api.ISmartUpdateListener listener) {
    }
}
