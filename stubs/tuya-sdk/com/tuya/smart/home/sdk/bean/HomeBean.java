// Stand-in for the smart-home cloud SDK's home bean (not served); admin is the asking user's role.
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class HomeBean {
    private long homeId;
    private String name;
    private String geoName;
    private double lon;
    private double lat;
    private boolean admin;
    private List<RoomBean> rooms;
    private List<DeviceBean> deviceList;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /** the asking user's role: 1 (administrator) or 0 (member) */
    public int getRole() {
        return admin ? 1 : 0;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }


    /** the home's device groups (groups of its devices, as TuyaGroupCloud keeps them) */
    public List<com.tuya.smart.sdk.bean.GroupBean> getGroupList() {
        return com.tuya.smart.home.sdk.TuyaGroupCloud.getInstance()
                .groupsOf(deviceList == null ? new java.util.ArrayList<>() : deviceList);
    }

    /** groups other users shared to this user; the cloud stand-in shares none */
    public List<com.tuya.smart.sdk.bean.GroupBean> getSharedGroupList() {
        return new java.util.ArrayList<>();
    }

    /** 2: the user accepted the home (the cloud stand-in's members all have) */
    public int getHomeStatus() {
        // Fixed at 2 in this stub, while the Tuya SDK's bean carries whatever status the cloud
        // reported for the user, such as a pending invitation.
        return 2;
    }

    /** the home's mesh networks (the cloud's activator keeps them) */
    public List<com.tuya.smart.sdk.bean.BlueMeshBean> getMeshList() {
        return com.tuya.smart.home.sdk.TuyaActivatorCloud.getInstance().meshesOf(getHomeId());
    }

    public List<com.tuya.smart.sdk.bean.SigMeshBean> getSigMeshList() {
        return com.tuya.smart.home.sdk.TuyaActivatorCloud.getInstance().sigMeshesOf(getHomeId());
    }
}
