/*
 * Serializable holder pairing a room's id and name with a list of device ids.
 */
package com.tuya.smart.activator.result.success.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A room of the home on the result page, with the new devices put in it.
 */
public class RoomBaseBean implements Serializable {
    private long roomId;
    private String roomName;
    /**
     * Starts empty; the getter returns this live list, so adding to it changes the bean, and
     * setDeviceIdList may store null.
     */
    private List<String> deviceIdList = new ArrayList<>();

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
