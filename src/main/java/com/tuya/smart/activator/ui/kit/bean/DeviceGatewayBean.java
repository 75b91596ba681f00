/*
 * Serializable holder for one gateway of the home as shown on the pairing pages. It can be passed
 * whole in an intent or bundle. BottomChooseGatewayDialog reads its devId, devName and online flag
 * to build a row. It has only plain getters and setters, with no checks.
 */
package com.tuya.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * A gateway of the home that can pair sub-devices: its name, icon, room and
 * whether it is online.
 */
public class DeviceGatewayBean implements Serializable {
    /**
     * Handed to the gateway-choice listener as the gateway id when its row is tapped.
     */
    private String devId;
    private String devName;
    private String devIcon;
    /**
     * Defaults to false, so a bean never set online gives a disabled row in the chooser dialog.
     */
    private boolean online;
    /**
     * A primitive: 0 until it is set.
     */
    private long roomId;
    private String roomName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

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
}
