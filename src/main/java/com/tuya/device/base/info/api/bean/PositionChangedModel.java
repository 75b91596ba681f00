/*
 * An immutable record of one room change: all three fields are set once in the constructor and
 * only read afterwards. Whether devId or groupId identifies the moved item depends on whether
 * devId is null.
 */
package com.tuya.device.base.info.api.bean;

/**
 * A device (devId) or a group (groupId, devId null) moved into the room of that name ("" for no
 * room). Posted on the SDK's event bus and handed to AbsDevBaseInfoService.
 */
public class PositionChangedModel {
    private final String devId;
    private final String roomName;
    private final long groupId;

    public PositionChangedModel(String devId, String roomName, long groupId) {
        this.devId = devId;
        this.roomName = roomName;
        this.groupId = groupId;
    }

    public String getDevId() {
        return devId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getGroupId() {
        return groupId;
    }
}
