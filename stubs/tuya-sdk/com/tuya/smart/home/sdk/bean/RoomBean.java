// Stand-in for the smart-home cloud SDK's room bean (not served).
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;
    private java.util.List<com.tuya.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();
    private java.util.List<com.tuya.smart.sdk.bean.GroupBean> groupList = new java.util.ArrayList<>();

    public java.util.List<com.tuya.smart.sdk.bean.DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public java.util.List<com.tuya.smart.sdk.bean.GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(java.util.List<com.tuya.smart.sdk.bean.GroupBean> groupList) {
        this.groupList = groupList;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** where it stands in its list (lighting scenes show devices, groups and rooms in this order) */
    private int displayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
