/*
 * Declares a video lock's camera operations: actions answer through IResultCallback or
 * ITuyaResultCallback, while state is read through the boolean getters. The camera view is passed
 * as Object, so the interface ties callers to no view class. Snapshots come in two forms, one
 * taking a file name, a PLAYMODE and a RotateModeEnum, the other an IPCSnapshotConfig, and both
 * answer with a String. stopRecord answers with a map of String to String.
 */
package com.tuya.tuyalock.videolock.api;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.tuyalock.videolock.enums.RotateModeEnum;

import java.util.Map;

/**
 * The camera of a video lock: connection, preview, sound and talk, snapshots and recordings.
 */
public interface IIPCManager {
    void connect(IResultCallback callback);

    void disconnect(IResultCallback callback);

    boolean isConnected();

    boolean isConnecting();

    void generateCameraView(Object view);

    ITuyaSmartCameraP2P getCamera();

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeP2PCameraListener();

    void startPreview(int defaultDefinition, IResultCallback callback);

    void stopPreview(IResultCallback callback);

    boolean isPreviewOn();

    void enableMute(boolean isMute, IResultCallback callback);

    boolean isMuting();

    boolean isSupportSound();

    boolean isSupportTalk();

    /**
     * Returns an int mode, not a yes-or-no answer like the isSupport methods.
     */
    int supportAudioMode();

    void startTalk(IResultCallback callback);

    void stopTalk(IResultCallback callback);

    boolean isTalkBacking();

    void snapshot(String fileName, Context context, ICameraP2P.PLAYMODE playmode, RotateModeEnum mode, ITuyaResultCallback<String> callback);

    void snapshot(Context context, IPCSnapshotConfig config, ITuyaResultCallback<String> callback);

    void startRecord(String fileName, Context context, RotateModeEnum mode, IResultCallback callback);

    void stopRecord(ITuyaResultCallback<Map<String, String>> callback);

    boolean isRecording();

    void onDestroy();
}
