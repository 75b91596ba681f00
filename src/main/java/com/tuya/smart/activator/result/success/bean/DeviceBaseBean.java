/*
 * Plain holder for one device's id, its room id and a selection flag. Until a setter runs, devId
 * is null, roomId is 0 and isChecked is false.
 */
package com.tuya.smart.activator.result.success.bean;

public class DeviceBaseBean {
    private boolean isChecked;
    private String devId;
    private long roomId;

    public String getDevId() {
        return devId;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

}
