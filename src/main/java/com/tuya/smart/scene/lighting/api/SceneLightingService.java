/*
 * Abstract micro-service entry point that opens the scene lighting screen, either for a new scene
 * or to edit a given one, with a request code.
 */
package com.tuya.smart.scene.lighting.api;

import android.content.Context;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.smart.api.service.MicroService;

public abstract class SceneLightingService extends MicroService {
    public abstract void gotoSceneLightingActivity(Context context, int retCode);
    public abstract void editSceneLightingActivity(Context context, TuyaLightSceneBean tuyaLightSceneBean, int retCode);
}
