/*
 * Serves as the registered AbsCameraBizService implementation, handing out P2P and cloud camera
 * objects. P2P reference counts live in the CameraP2pManager singleton. initIpcSdk creates one
 * log, library-loader and stat-event wrapper and installs them into each camera native module.
 */
package com.tuya.smart.camera.biz.impl;

import android.app.Activity;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.audioengine.AudioEngineManager;
import com.tuya.smart.camera.CameraSDKManager;
import com.tuya.smart.camera.ffmpeg.FFmpegManager;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.utils.L;
import com.tuya.smart.ipc.panel.api.AbsCameraBizService;
import com.tuya.smart.p2p.toolkit.api.IBuilder;
import com.tuya.smart.tymodule_annotation.TYService;

@TYService("com.tuya.smart.ipc.panel.api.AbsCameraBizService")
public class CameraBizServiceImpl extends AbsCameraBizService {

    @Override
    public void CameraP2PInsideDecrease(String devId) {
        // Lowers the shared user count for devId. An unknown devId only produces a log line.
        CameraP2pManager.getInstance().decrease(devId);
    }

    @Override
    public ITuyaSmartCameraP2P<Object> createCameraP2PInside(int category, String devId, Activity activity) {
        // Only category 9 goes to the SDK core's P2P object. Any other category, or a null core,
        // falls through to InternalSyteNoCameraP2P.
        if(category == 9) {
            ITuyaIPCCore ipcCore = TuyaIPCSdk.getCameraInstance();
            if(ipcCore != null) {
                return ipcCore.createCameraP2P(devId);
            }
        }
        return new InternalSyteNoCameraP2P(category,devId,activity);
    }

    @Override
    public ITYCloudCamera createCloudCameraInside(String devId) {
        // devId is not used, so every call returns a fresh internal cloud camera.
        return new InternalTYCloudCamera();
    }

    @Override
    public void initIpcSdk() {
        L.i("CameraBizInsideSdkInitial","init");
        // The same wrapper instances are passed to every builder below, so all modules log, load
        // libraries and report stats through shared objects.
        LibLoaderWrapper libLoaderWrapper = new LibLoaderWrapper();
        LogWrapper logWrapper = new LogWrapper();
        StatEventWrapper statEventWrapper= new StatEventWrapper();
        // FFmpegManager is built with build(), while the other modules use buildWithoutInit.
        FFmpegManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoaderWrapper)
                .build();
        AudioEngineManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoaderWrapper)
                .buildWithoutInit();
        IBuilder builder = TuyaIPCSdk.P2PBuilder();
        // P2PBuilder can return null, and then the P2P toolkit gets no wrappers here.
        if(builder != null) {
            builder.setILog(logWrapper)
                    .setILibLoader(libLoaderWrapper)
                    .setIStatEvent(statEventWrapper)
                    .buildWithoutInit();
        }

        CameraSDKManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoaderWrapper)
                .setIStatEvent(statEventWrapper)
                .buildWithoutInit();

        ITuyaIPCCore ipcCore = TuyaIPCSdk.getCameraInstance();
        // The stat wrapper reaches the core's builder only when a core instance exists.
        if(ipcCore != null) {
            ipcCore.getBuilderInstance().setStatEvent(statEventWrapper);
        }
    }
}
