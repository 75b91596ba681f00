// Stand-in for the camera SDK (not served): what a camera can do with sound: play it (speaker),
// pick it up (microphone), and the talk mode it starts in (1 one way, 2 both ways).
package com.tuya.smart.android.camera.sdk.bean;

public class CameraConfigInfo {
    private final boolean supportSpeaker;
    private final boolean supportPickup;

    public CameraConfigInfo(boolean supportSpeaker, boolean supportPickup) {
        this.supportSpeaker = supportSpeaker;
        this.supportPickup = supportPickup;
    }

    public boolean isSupportSpeaker() {
        return supportSpeaker;
    }

    public boolean isSupportPickup() {
        return supportPickup;
    }

    public int getDefaultTalkBackMode() {
        return supportSpeaker && supportPickup ? 2 : 1;
    }
}
