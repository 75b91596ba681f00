// Stand-in for the camera SDK (not served): told when the video view's zoom changes.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OnRenderZoomListener {
    void onZoomFree(float radio, float currentScaleFactor);
}
