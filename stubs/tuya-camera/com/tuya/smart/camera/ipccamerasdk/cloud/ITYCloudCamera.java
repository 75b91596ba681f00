// Stand-in for the camera SDK's cloud-storage player (not served): plays a camera's recordings
// kept in the cloud.
package com.tuya.smart.camera.ipccamerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ITYCloudCamera {
    void createCloudDevice(String cachePath, String devId);

    void generateCloudCameraView(IRegistorIOTCListener view);

    void registorOnP2PCameraListener(OnP2PCameraListener listener);

    /** plays from startTime to endTime (seconds); finishCallBack: the playback ran out */
    void playCloudDataWithStartTime(int startTime, int endTime, OperationDelegateCallBack callBack,
                                    OperationDelegateCallBack finishCallBack);

    void pausePlayCloudVideo(OperationDelegateCallBack callBack);

    void resumePlayCloudVideo(OperationDelegateCallBack callBack);

    void stopPlayCloudVideo(OperationDelegateCallBack callBack);

    int snapshot(String path, OperationDelegateCallBack callBack);

    void deinitCloudCamera();
}
