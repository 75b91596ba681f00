/*
 * Accessors for the light scene manager, the scene manager and the schedule manager, plus a
 * factory for one scene by its string id. onDestroy is declared for teardown.
 */
package com.tuya.smart.interior.api;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaLightScheduleManager;

public interface ILightTuyaScenePlugin {

    ILightTuyaHomeSceneManager getLightSceneManagerInstance();

    ITuyaLightSceneManager getTuyaLightSceneManagerInstance();

    ITuyaLightScheduleManager getTuyaLightScheduleManager();

    ITuyaLightScene newTuyaLightSceneInstance(String mSceneId);

    void onDestroy();
}
