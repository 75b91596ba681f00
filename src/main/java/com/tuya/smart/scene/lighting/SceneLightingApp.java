/*
 * Handles the "addLightingScene" route. It sets a new, empty LightSmartSceneBean as the bean being
 * edited in the shared LightSceneDataModelManager, then asks SceneLightingService to open the
 * lighting scene screen. The request code is -1, so SceneLightingServiceImpl starts that screen
 * without waiting for a result. Empty or unknown URLs do nothing.
 */
package com.tuya.smart.scene.lighting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.scene.lighting.api.SceneLightingService;
import com.tuya.smart.tymodule_annotation.TYRouter;

@TYRouter(value = "addLightingScene")
public class SceneLightingApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        switch (url) {
            case SceneLightingRouter.TARGET_ADD_LIGHTING_SCENE:
                SceneLightingService sceneLightingService = (SceneLightingService) MicroContext.findServiceByInterface(SceneLightingService.class.getName());
                // The editing bean is reset before the screen opens, so create mode never starts
                // with an earlier scene's data. The reset happens even if the service lookup
                // returned null.
                LightSceneDataModelManager.getInstance().setCurEditLightSmartSceneBean(new LightSmartSceneBean());
                if (sceneLightingService != null) {
                    sceneLightingService.gotoSceneLightingActivity(context, -1);
                }
                break;
            default:
                break;
        }
    }
}
