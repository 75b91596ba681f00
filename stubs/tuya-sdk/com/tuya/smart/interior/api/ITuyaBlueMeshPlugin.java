// Stand-in for the smart-home cloud SDK's Bluetooth mesh plugin (not served): the handles of the
// mesh networks (TuyaBlueMeshPlugin answers through the activator cloud).
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;

public interface ITuyaBlueMeshPlugin {
    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    /** the SIG mesh networks of the cloud */
    default com.tuya.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance() {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.getSigMeshInstance();
    }

    /** a Bluetooth mesh network's handle (the stand-in keeps one kind of mesh) */
    default ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return newSigMeshDeviceInstance(meshId);
    }

    /** a mesh group's handle; the cloud stand-in has no mesh groups */
    default com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup() {
        };
    }

    default com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return newBlueMeshGroupInstance(groupId);
    }
}
