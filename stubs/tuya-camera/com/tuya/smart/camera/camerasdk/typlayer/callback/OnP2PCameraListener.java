// Stand-in for the camera SDK (not served): what a panel hears of a camera stream.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public interface OnP2PCameraListener {
    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                               int frameRate, int isKeyFrame, long timestamp, long progress, long duration, Object camera);

    default void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    default void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }
}
