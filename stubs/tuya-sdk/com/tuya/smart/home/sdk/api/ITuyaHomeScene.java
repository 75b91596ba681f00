// Stand-in for the smart-home cloud SDK's handle on one scene (not served); TuyaCloud answers it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHomeScene {
    /**
     * Runs the scene's actions: each device of an action gets its data points and reports them
     * to its listeners.
     */
    void executeScene(IResultCallback callback);

    void deleteScene(IResultCallback callback);
}
