/*
 * Holds one fence record as the cloud returns it. It has plain getters and setters, with no checks
 * on the values.
 */
package com.tuya.smart.nearunlockapi.bean;

/**
 * A geofence as the cloud keeps it for the user: its id, lock, owner (home), centre, radius, and
 * whether it is switched on.
 */
public class LocationInfoBean {
    /**
     * The cloud's numeric id of the fence record, unlike MapLocationBean's string entityId.
     */
    private long id;
    private String devId;
    private String uid;
    /**
     * A number, while the lock's devId and the user's uid are strings.
     */
    private long ownerId;
    /**
     * Centre latitude; centerLng below is its longitude.
     */
    private double centerLat;
    private double centerLng;
    /**
     * A float here, while MapLocationBean keeps its radius as a double.
     */
    private float radius;
    /**
     * Read through isStatus, as Java boolean getters are named.
     */
    private boolean status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
