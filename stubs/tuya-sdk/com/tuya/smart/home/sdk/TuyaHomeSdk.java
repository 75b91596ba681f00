// Stand-in for the smart-home cloud SDK's entry point (not served): hands out the SDK's handles,
// all answered by the in-memory cloud TuyaCloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaUser;

public class TuyaHomeSdk {

    public static ITuyaUser getUserInstance() {
        return TuyaCloud.getInstance().user;
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return TuyaCloud.getInstance().homeManager;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return TuyaCloud.getInstance().home(homeId);
    }

    public static ITuyaHomeMember getMemberInstance() {
        return TuyaCloud.getInstance().member;
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return TuyaCloud.getInstance().sceneManager;
    }

    public static ITuyaHomeScene newSceneInstance(String sceneId) {
        return TuyaCloud.getInstance().scene(sceneId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return TuyaCloud.getInstance().device(devId);
    }

    /** device and group timers */
    public static TuyaTimerCloud getTimerInstance() {
        return TuyaTimerCloud.getInstance();
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaCloud.getInstance().data;
    }

    public static com.tuya.smart.sdk.api.ITuyaMessage getMessageInstance() {
        return TuyaMessageCloud.getInstance();
    }

    /**
     * Releases the device listeners.
     */
    public static void onDestroy() {
        TuyaCloud.getInstance().release();
    }

    // ---- pairing (the cloud's activator and the phone's Bluetooth radio: TuyaActivatorCloud)

    public static com.tuya.smart.home.sdk.api.ITuyaHomeActivator getActivatorInstance() {
        return TuyaActivatorCloud.getInstance();
    }

    public static com.tuya.smart.android.ble.ITuyaBleManager getBleManager() {
        return TuyaActivatorCloud.getInstance();
    }

    public static com.tuya.smart.android.ble.ITuyaBleOperator getBleOperator() {
        return TuyaActivatorCloud.getInstance();
    }

    public static com.tuya.smart.sdk.api.ITuyaActivatorPlugin getActivator() {
        return TuyaActivatorCloud.getInstance();
    }

    public static com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        return TuyaActivatorCloud.getInstance();
    }

    public static com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return TuyaActivatorCloud.getInstance().meshClient;
    }

    public static com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshClient getTuyaSigMeshClient() {
        return TuyaActivatorCloud.getInstance().meshClient;
    }

    public static com.tuya.smart.sdk.api.bluemesh.ITuyaMeshManager getMeshInstance() {
        return TuyaActivatorCloud.getInstance();
    }

    public static com.tuya.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance() {
        return TuyaActivatorCloud.getInstance();
    }
}
