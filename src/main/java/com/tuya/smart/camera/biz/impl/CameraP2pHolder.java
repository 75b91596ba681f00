/*
 * Pairs one ICameraP2P instance with a count of its users. CameraP2pManager keeps one holder per
 * device id and changes the count through the package-private accessors.
 */
package com.tuya.smart.camera.biz.impl;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.CameraStrategy;
import com.tuya.smart.camera.utils.chaos.L;

public class CameraP2pHolder {

    private static final String TAG = "CameraP2pHolder";

    private ICameraP2P cameraP2P;

    private int userNum = 0;

    public CameraP2pHolder(int provider) {
        try {
            // Builds the provider's class through its public no-argument constructor. On any
            // failure cameraP2P stays null and only a log line records it.
            cameraP2P = (ICameraP2P) CameraStrategy.getCamera(provider).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // generate error
            L.i(TAG, "generateCamera failed, provider: " + provider);
        }
    }

    ICameraP2P getCameraP2P() {
        return cameraP2P;
    }

    int getUserNum() {
        return userNum;
    }

    public void setCameraP2P(ICameraP2P cameraP2P) {
        this.cameraP2P = cameraP2P;
    }

    void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
