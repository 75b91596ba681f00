// Stand-in for the camera SDK's camera handle (not served): one camera's session, stream, pictures,
// recordings, talk and SD-card playback, as the panels use it.
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface ITuyaSmartCameraP2P<T> {
    T createCameraP2P(int type, String devId);

    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    void disconnectDirect(OperationDelegateCallBack callBack);

    boolean isConnecting();

    boolean isConnected();

    void setIgnoreAwaking(boolean ignoreAwaking);

    void generateCameraView(Object view);

    void registerP2PCameraListener(OnP2PCameraListener listener);

    void removeOnP2PCameraListener(OnP2PCameraListener listener);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    void snapshot(String fileName, String dir, Context context, OperationDelegateCallBack callBack);

    void snapshotSilence(String dir, String fileName);

    void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playmode, OperationDelegateCallBack callBack);

    void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playmode, int playRequestType, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    void setMute(ICameraP2P.PLAYMODE playmode, int mute, OperationDelegateCallBack callBack);

    int getMute(ICameraP2P.PLAYMODE playmode);

    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** plays from startTime to endTime (seconds); eventListener: the playback ran out */
    void startPlayBack(int nRecordType, int startTime, int endTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack eventListener);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);

    void startPlayBackDownload(int startTime, int endTime, String dir, String fileName, OperationDelegateCallBack callBack,
                               OperationDelegateCallBack progressCallBack, OperationDelegateCallBack finishCallBack);

    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void destroyCameraBusiness();

    void destroyP2P();

    void clearReferenceCount();

    /** removes every listener registered through this handle */
    void removeOnP2PCameraListener();

    /** mutes (1) or unmutes (0) the live stream */
    default void setMute(int mute, OperationDelegateCallBack callBack) {
        setMute(ICameraP2P.PLAYMODE.LIVE, mute, callBack);
    }

    /** the live stream's mute state (1 muted) */
    default int getMute() {
        return getMute(ICameraP2P.PLAYMODE.LIVE);
    }

    /** who uses this camera now (a tag the caller sets), or null */
    Object getCameraTag();

    void setCameraTag(Object tag);

    /** a snapshot taken as the config says (its folder and play mode) */
    default void snapshotWithConfig(Context context, com.tuya.smart.android.camera.sdk.bean.IPCSnapshotConfig config,
                                    OperationDelegateCallBack callBack) {
        ICameraP2P.PLAYMODE mode = ICameraP2P.PLAYMODE.values()[Math.max(0, Math.min(2, config.getPlayMode()))];
        snapshot(config.getDir(), context, mode, callBack);
    }

    /** a recording turned as rotateMode says (the stand-in's pictures are not turned) */
    default void startRecordLocalMp4(String dir, Context context, int rotateMode, OperationDelegateCallBack callBack) {
        startRecordLocalMp4(dir, context, callBack);
    }
}
