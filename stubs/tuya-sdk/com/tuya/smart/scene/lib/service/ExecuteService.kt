// Stand-in for the smart-home cloud SDK's scene library (not served): its execute service's
// scene-change notices. The cloud stand-in tells the listener of every scene it adds, changes,
// deletes, enables or disables (as the cloud's MQTT message would).
package com.tuya.smart.scene.lib.service

import com.tuya.smart.scene.api.service.SceneChangeCallback

class ExecuteService {

    fun registerDeviceMqttListener(callback: SceneChangeCallback) {
        // Only changes made through this process's SceneLibCloud reach the listener, unlike the
        // real SDK, which hears the cloud's MQTT messages.
        SceneLibCloud.changeListener = callback
    }

    fun unRegisterDeviceMqttListener() {
        SceneLibCloud.changeListener = null
    }
}
