// Stand-in for the camera SDK's camera handle (not served): one camera's P2P session
// (ICameraP2P, made by createCameraP2P) with the device handle that sets the camera's data points.
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Creates its session once, in the constructor, through the no-argument constructor of
 * CameraStrategy.getCamera(type); if that fails or gives something other than an ICameraP2P,
 * mCameraP2P stays null. Nearly every call is passed on to that session. Calls that take a
 * callback first go through none(), which, when there is no session, reports onFailure(0, 0, -1)
 * and skips the call. Without a session the boolean queries answer false and getMute answers 1.
 * connect adds one to connectCount and disconnect sets it back to zero. Listeners handed to a
 * session are remembered, so the no-argument removeOnP2PCameraListener removes each of them.
 * Snapshots given no file name are named by the current time in milliseconds plus ".jpg".
 */
public class TuyaSmartCameraP2P implements ITuyaSmartCameraP2P<Object> {

    protected final String devId;
    protected final int type;
    protected ICameraP2P mCameraP2P;
    protected ITuyaDevice iTuyaDevice;
    /** connects asked for since the last disconnect */
    protected int connectCount;
    private Object cameraTag;
    private final java.util.List<OnP2PCameraListener> registeredListeners = new java.util.ArrayList<>();

    @Override
    public Object getCameraTag() {
        return cameraTag;
    }

    @Override
    public void setCameraTag(Object tag) {
        cameraTag = tag;
    }

    public TuyaSmartCameraP2P(int type, String devId) {
        this.type = type;
        this.devId = devId;
        Object p2p = createCameraP2P(type, devId);
        mCameraP2P = p2p instanceof ICameraP2P ? (ICameraP2P) p2p : null;
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public Object createCameraP2P(int type, String devId) {
        try {
            return CameraStrategy.getCamera(type).getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private boolean none(OperationDelegateCallBack callBack) {
        if (mCameraP2P == null) {
            if (callBack != null) {
                callBack.onFailure(0, 0, -1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            connectCount++;
            mCameraP2P.connect(devId, callBack);
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        connectCount = 0;
        if (!none(callBack)) {
            mCameraP2P.disconnect(callBack);
        }
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack callBack) {
        disconnect(callBack);
    }

    @Override
    public boolean isConnecting() {
        return mCameraP2P != null && mCameraP2P.isConnecting();
    }

    @Override
    public boolean isConnected() {
        return mCameraP2P != null && mCameraP2P.isConnected();
    }

    @Override
    public void setIgnoreAwaking(boolean ignoreAwaking) {
    }

    @Override
    public void generateCameraView(Object view) {
        if (mCameraP2P != null && view instanceof IRegistorIOTCListener) {
            mCameraP2P.generateCameraView((IRegistorIOTCListener) view);
        }
    }

    @Override
    public void registerP2PCameraListener(OnP2PCameraListener listener) {
        if (mCameraP2P != null) {
            mCameraP2P.registerP2PCameraListener(listener);
            registeredListeners.add(listener);
        }
    }

    @Override
    public void removeOnP2PCameraListener() {
        for (OnP2PCameraListener listener : new java.util.ArrayList<>(registeredListeners)) {
            removeOnP2PCameraListener(listener);
        }
    }

    @Override
    public void removeOnP2PCameraListener(OnP2PCameraListener listener) {
        registeredListeners.remove(listener);
        if (mCameraP2P != null) {
            mCameraP2P.removeOnP2PCameraListener(listener);
        }
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.startPreview(clarity, callBack);
        }
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.stopPreview(callBack);
        }
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.setVideoClarity(clarity, callBack);
        }
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.getVideoClarity(callBack);
        }
    }

    @Override
    public void snapshot(String fileName, String dir, Context context, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.snapshot(dir, fileName, context, ICameraP2P.PLAYMODE.LIVE, callBack);
        }
    }

    @Override
    public void snapshotSilence(String dir, String fileName) {
        if (mCameraP2P != null) {
            mCameraP2P.snapshot(dir, fileName + ".jpg", null, ICameraP2P.PLAYMODE.LIVE, null);
        }
    }

    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playmode, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.snapshot(dir, System.currentTimeMillis() + ".jpg", context, playmode, callBack);
        }
    }

    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playmode, int playRequestType, OperationDelegateCallBack callBack) {
        snapshot(dir, context, playmode, callBack);
    }

    @Override
    public void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.startRecordLocalMp4(dir, context, callBack);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.stopRecordLocalMp4(callBack);
        }
    }

    @Override
    public boolean isRecording() {
        return mCameraP2P != null && mCameraP2P.isRecording();
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.startAudioTalk(callBack);
        }
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.stopAudioTalk(callBack);
        }
    }

    @Override
    public boolean isTalking() {
        return mCameraP2P != null && mCameraP2P.isTalking();
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playmode, int mute, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.setMute(playmode, mute, callBack);
        }
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE playmode) {
        return mCameraP2P == null ? 1 : mCameraP2P.getMute(playmode);
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.queryRecordDaysByMonth(year, month, callBack);
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.queryRecordTimeSliceByDay(year, month, day, callBack);
        }
    }

    @Override
    public void startPlayBack(int nRecordType, int startTime, int endTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack eventListener) {
        if (!none(callBack)) {
            mCameraP2P.startPlayBack(startTime, endTime, startTime, callBack, eventListener);
        }
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.pausePlayBack(callBack);
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.resumePlayBack(callBack);
        }
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.stopPlayBack(callBack);
        }
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.setPlayBackSpeed(speed, callBack);
        }
    }

    @Override
    public void startPlayBackDownload(int startTime, int endTime, String dir, String fileName, OperationDelegateCallBack callBack,
                                      OperationDelegateCallBack progressCallBack, OperationDelegateCallBack finishCallBack) {
        if (!none(callBack)) {
            mCameraP2P.startPlayBackDownload(startTime, endTime, dir, fileName, callBack, progressCallBack, finishCallBack);
        }
    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack callBack) {
        if (!none(callBack)) {
            mCameraP2P.stopPlayBackDownload(callBack);
        }
    }

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        if (!none(callBack)) {
            mCameraP2P.deletePlaybackDataByDay(day, callBack, finishCallBack);
        }
    }

    /** ends the streams of this handle (not the session) */
    @Override
    public void destroyCameraBusiness() {
        if (mCameraP2P != null) {
            mCameraP2P.stopPreview(null);
            mCameraP2P.stopPlayBack(null);
        }
    }

    @Override
    public void destroyP2P() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
    }

    @Override
    public void clearReferenceCount() {
    }
}
