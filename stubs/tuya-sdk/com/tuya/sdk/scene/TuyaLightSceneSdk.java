// Stand-in for the smart-home cloud SDK's lighting extension (not served): its entry points, over
// the in-memory cloud of light scenes (TuyaLightSceneCloud).
package com.tuya.sdk.scene;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.smart.home.sdk.TuyaLightSceneCloud;

public class TuyaLightSceneSdk {

    public static ITuyaLightSceneManager getTuyaLightSceneManagerInstance() {
        return TuyaLightSceneCloud.getInstance().manager;
    }

    public static ITuyaLightScene newLightSceneInstance(String code) {
        return TuyaLightSceneCloud.getInstance().scene(code);
    }
}
