// Stand-in for the camera SDK (not served): the video view's side of a camera stream: the session
// state, the decoded frames (Y, U, V planes) and the sound (PCM).
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

public interface IRegistorIOTCListener {
    void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus);

    void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera);

    void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo audioFrameInfo, Object camera);
}
