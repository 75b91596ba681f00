/*
 * Carries what addGeofenceForBLELock needs for one lock.
 */
package com.tuya.smart.nearunlockapi.bean;

/**
 * A BLE lock's geofence as a panel asks for it: the lock, the place, how long near-unlock stays
 * armed after entering (0: no limit) and the signal strength that counts as near.
 */
public class GeoFenceBean {
    /**
     * The lock's device id, the same kind of id deleteGeofenceForBLELock takes.
     */
    private String devId;
    /**
     * Centre, radius and title of the fence, as the map returns them.
     */
    private MapLocationBean geofenceInfo;
    private int activeTime;
    /**
     * Kept as a string, not a number.
     */
    private String rssi;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public MapLocationBean getGeofenceInfo() {
        return geofenceInfo;
    }

    public void setGeofenceInfo(MapLocationBean geofenceInfo) {
        this.geofenceInfo = geofenceInfo;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
