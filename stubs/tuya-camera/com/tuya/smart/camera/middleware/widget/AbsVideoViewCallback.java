// Stand-in for the camera SDK's video view (not served): what the view tells its page: that its
// render surface exists (hand it to the camera session) and that it was tapped.
package com.tuya.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    public void videoViewClick() {
    }
}
