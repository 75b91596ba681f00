// Stand-in for the camera SDK's P2P session with one camera (not served). The camera is a device
// and is not rebuilt: SimulatedCameraP2P plays it (com.tuya.smart.camera.standin).
package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ICameraP2P {

    /** which stream an operation is about */
    enum PLAYMODE {
        LIVE,
        PLAYBACK,
        CLOUD
    }

    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnecting();

    boolean isConnected();

    /** the view the frames go to */
    void generateCameraView(IRegistorIOTCListener listener);

    void registerP2PCameraListener(OnP2PCameraListener listener);

    void removeOnP2PCameraListener(OnP2PCameraListener listener);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    /** a picture of the stream into dir; data: its path */
    void snapshot(String dir, String fileName, Context context, PLAYMODE mode, OperationDelegateCallBack callBack);

    /** starts recording the stream into dir; stopRecordLocalMp4 gives the file's path */
    void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    /** mute 1: sound off, 0: on */
    void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    int getMute(PLAYMODE mode);

    /** data: {"DataDays":["05","17"]}, the days of the month with recordings on the SD card */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    /** data: {"count":n,"items":[{"startTime":s,"endTime":e}]} in seconds, the recordings of the day */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** plays the recordings from playTime on, to endTime; finishCallBack: the playback ran out */
    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    /** speed: 1, 2, 4, 8 (normal = 1) */
    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);

    /** copies the recordings between start and end into dir/fileName.mp4; progress: percent */
    void startPlayBackDownload(int startTime, int endTime, String dir, String fileName, OperationDelegateCallBack callBack,
                               OperationDelegateCallBack progressCallBack, OperationDelegateCallBack finishCallBack);

    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    /** day "yyyyMMdd" */
    void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void destroyP2P();
}
