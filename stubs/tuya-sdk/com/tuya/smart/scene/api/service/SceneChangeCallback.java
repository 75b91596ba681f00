// Stand-in for the smart-home cloud SDK's scene library (not served): told when a scene of the
// home changes in the cloud.
package com.tuya.smart.scene.api.service;

public interface SceneChangeCallback {
    void onAddScene(String sceneId);

    void onDeleteScene(String sceneId);

    void onDisableScene(String sceneId);

    void onEnableScene(String sceneId);

    void onUpdateScene(String sceneId);
}
