/*
 * Holds the reply to WiFiLockBusiness.getRemotePicture: a file URL, a media URL and an integer
 * angle, each with a plain getter and setter. The angle stays 0 unless set.
 */
package com.tuya.tuyalock.videolock.bean;

public class RemoteMediaBean {

    private String fileUrl;
    private String mediaUrl;
    private int angle;

    public int getAngle() {
        return angle;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
