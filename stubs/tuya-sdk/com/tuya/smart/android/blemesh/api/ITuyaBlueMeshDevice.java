// Stand-in for the smart-home cloud SDK (not served): a mesh network as the phone sees it.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    /** renames a device of this mesh (the cloud keeps the name) */
    default void renameMeshSubDev(String devId, String name, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, callback);
    }
}
