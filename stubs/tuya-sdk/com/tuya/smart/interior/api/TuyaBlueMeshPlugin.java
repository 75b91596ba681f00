// Stand-in for the smart-home cloud SDK's Bluetooth mesh plugin (not served): ITuyaBlueMeshPlugin
// over the activator cloud's mesh networks.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.home.sdk.TuyaActivatorCloud;

public class TuyaBlueMeshPlugin implements ITuyaBlueMeshPlugin {
    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return TuyaActivatorCloud.getInstance().meshDevice(meshId);
    }
}
