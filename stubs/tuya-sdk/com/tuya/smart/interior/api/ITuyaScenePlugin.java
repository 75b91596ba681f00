// Stand-in for the smart-home cloud SDK's scene plugin (not served): the scene manager, looked up
// through PluginManager. No implementation is registered in this app.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;

public interface ITuyaScenePlugin {
    ITuyaHomeSceneManager getSceneManagerInstance();
}
