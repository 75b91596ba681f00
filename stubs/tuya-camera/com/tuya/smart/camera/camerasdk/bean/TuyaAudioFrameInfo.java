// Stand-in for the camera SDK (not served): one block of camera sound.
package com.tuya.smart.camera.camerasdk.bean;

public class TuyaAudioFrameInfo {
    private final int sampleRate;
    private final long timeStamp;

    public TuyaAudioFrameInfo(int sampleRate, long timeStamp) {
        this.sampleRate = sampleRate;
        this.timeStamp = timeStamp;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
