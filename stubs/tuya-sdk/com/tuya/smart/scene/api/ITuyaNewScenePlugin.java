// Stand-in for the smart-home cloud SDK's scene library (not served): the plugin that hands out
// the scene service (PluginManager.service(ITuyaNewScenePlugin.class)).
package com.tuya.smart.scene.api;

public interface ITuyaNewScenePlugin {
    ISceneService sceneServiceInstance();
}
