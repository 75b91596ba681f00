// Stand-in for the smart-home cloud SDK's lighting extension (not served): a room (area) with the
// lights and light groups a scene of it can set.
package com.tuya.light.android.scene.bean;

import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuyaLightAreaBean implements Serializable {
    private long roomId;
    private String name;
    private String background;
    private int displayOrder;
    private boolean sel;
    private boolean checked;
    private List<DeviceBean> deviceList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();

    public TuyaLightAreaBean() {
    }

    public TuyaLightAreaBean(RoomBean room) {
        roomId = room.getRoomId();
        name = room.getName();
        displayOrder = room.getDisplayOrder();
        deviceList = room.getDeviceList();
        groupList = room.getGroupList();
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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }
}
