/*
 * Row data for the room picker. The id and name are fixed by the constructor, while selected can
 * change later through setSelected.
 */
package com.tuya.device.base.info.bean;

/**
 * One row of the room picker: a room of the current home (roomId -1 is "no room") and whether the
 * device or group is in it.
 */
public class RoomInfoBean {
    /**
     * Compared with the room id passed to the picker to decide which row is ticked, and handed on
     * when a row is tapped.
     */
    private long roomId;
    private String roomName;
    private boolean selected;

    public RoomInfoBean(long roomId, String roomName, boolean selected) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.selected = selected;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
