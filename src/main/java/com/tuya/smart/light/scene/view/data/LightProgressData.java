/*
 * Mutable holder pairing a device id with a float progress, a secondary flag and a weight. weight
 * is public and starts at 0, so it can be set through setWeight or directly. toString shows only
 * deviceId and progress, leaving out the flag and the weight.
 */
package com.tuya.smart.light.scene.view.data;

public class LightProgressData {
    private boolean isSecondary;
    private String deviceId;
    private float progress;

    public float weight = 0;

    public String getDeviceId() {
        return deviceId;
    }

    public float getProgress() {
        return progress;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isSecondary() {
        return isSecondary;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSecondary(boolean secondary) {
        isSecondary = secondary;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "LightProgressData{" +
                "deviceId='" + deviceId + '\'' +
                ", progress=" + progress +
                '}';
    }
}
