/*
 * Holds a home's name, its id and whether the user is its admin, plus a device count that is
 * filled in later.
 */
package com.fenlanor.tuyaui.beans;

/**
 * 涂鸦用到的家庭组
 */
public class HomeBeanSimple {

    private String name;
    private long homeId;
    private boolean admin;
    /**
     * Stays -1 until setDeviceSize is called, which lets a reader tell an unknown count from a
     * home with 0 devices.
     */
    private int deviceSize = -1;

    public HomeBeanSimple(String name, long homeId, boolean admin) {
        this.name = name;
        this.homeId = homeId;
        this.admin = admin;
    }

    public int getDeviceSize() {
        return deviceSize;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setDeviceSize(int deviceSize) {
        this.deviceSize = deviceSize;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
