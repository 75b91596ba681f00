// Stand-in for the camera SDK's view of the home SDK (not served): the cloud stand-in's handles,
// and the camera channel that wakes a sleeping camera.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaIPCHomeProxy {

    interface CameraChannel {
        /** sends the wake message to a sleeping camera */
        void publishWirelessWake(String topic, byte[] message);
    }

    default ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    default ITuyaUser getUserInstance() {
        return TuyaHomeSdk.getUserInstance();
    }

    default ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    default CameraChannel getCameraInstance() {
        return (topic, message) -> WakeChannel.publish(topic);
    }
}
