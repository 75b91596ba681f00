// Stand-in for the smart-home cloud SDK's lighting extension (not served): one light scene, named
// by its code (TuyaLightSceneSdk.newLightSceneInstance; TuyaLightSceneCloud answers).
package com.tuya.light.android.scene.api;

import com.tuya.light.android.callback.ITuyaLightResultCallback;

public interface ITuyaLightScene {
    void deleteLightScene(long homeId, ITuyaLightResultCallback<Boolean> callback);

    /** sets the scene's lights to its actions */
    void executeLightScene(long homeId, ITuyaLightResultCallback<Boolean> callback);
}
