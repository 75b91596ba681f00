/*
 * Found through MicroServiceManager by its class name, and callers check that lookup for null.
 * MutilCamera pairs each createCameraP2PInside, called with a null Activity, with a
 * CameraP2PInsideDecrease made before destroyP2P.
 */
package com.tuya.smart.ipc.panel.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

/**
 * The camera business service: sets the camera SDK up and hands out camera handles (one shared
 * P2P session per camera) and cloud-storage players.
 */
public abstract class AbsCameraBizService extends MicroService {

    /** gives back one use of the camera's shared session */
    public abstract void CameraP2PInsideDecrease(String devId);

    /** a handle on the camera's session; category 9 uses the camera core's own */
    public abstract ITuyaSmartCameraP2P<Object> createCameraP2PInside(int category, String devId, Activity activity);

    public abstract ITYCloudCamera createCloudCameraInside(String devId);

    public abstract void initIpcSdk();
}
