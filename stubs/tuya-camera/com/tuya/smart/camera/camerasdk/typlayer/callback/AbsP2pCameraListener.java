// Stand-in for the camera SDK (not served): a stream listener that hears only what it overrides.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public abstract class AbsP2pCameraListener implements OnP2PCameraListener {
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                      int frameRate, int isKeyFrame, long timestamp, long progress, long duration, Object camera) {
    }
}
