// Stand-in for the camera SDK's recording piece (not served): one recording on the camera's SD card
// or in the cloud, its start and end (seconds since 1970), where playing it has got to, its kind
// and whether an event made it.
package com.tuya.smart.camera.middleware.cloud.bean;

public class TimePieceBean {
    private int startTime;
    private int endTime;
    private int playTime;
    private long type;
    private boolean event;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public boolean isEvent() {
        return event;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }

    public long getEndTimeInMillisecond() {
        return endTime * 1000L;
    }

    @Override
    public String toString() {
        return "TimePieceBean{" + startTime + "-" + endTime + ", play " + playTime + "}";
    }
}
