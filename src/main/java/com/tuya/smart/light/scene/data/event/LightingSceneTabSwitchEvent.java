/*
 * A callback with one method that receives a LightingSceneTabSwitchModel.
 */
package com.tuya.smart.light.scene.data.event;

public interface LightingSceneTabSwitchEvent {
    void onEvent(LightingSceneTabSwitchModel model);
}
