// Stand-in for the camera SDK (not served): one decoded video frame's facts; the show size is how
// large the view draws it.
package com.tuya.smart.camera.camerasdk.bean;

public class TuyaVideoFrameInfo {
    private int width;
    private int height;
    private int showWidth;
    private int showHeight;
    private int frameRate;
    private int isKeyFrame;
    /** ms */
    private long timeStamp;
    /** playback: seconds played of the piece */
    private long progress;
    /** playback: seconds of the piece */
    private long duration;

    public TuyaVideoFrameInfo(int width, int height, int frameRate, int isKeyFrame, long timeStamp, long progress, long duration) {
        this.width = width;
        this.height = height;
        this.showWidth = width;
        this.showHeight = height;
        this.frameRate = frameRate;
        this.isKeyFrame = isKeyFrame;
        this.timeStamp = timeStamp;
        this.progress = progress;
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(int showWidth) {
        this.showWidth = showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public void setShowHeight(int showHeight) {
        this.showHeight = showHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIsKeyFrame() {
        return isKeyFrame;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getProgress() {
        return progress;
    }

    public long getDuration() {
        return duration;
    }
}
