/*
 * Describes a geofence place as the map view returns it, with its centre kept in a nested
 * CenterBean.
 */
package com.tuya.smart.nearunlockapi.bean;

/**
 * A place for a geofence: its title, centre and radius (metres), and the id of the fence it
 * belongs to.
 */
public class MapLocationBean {
    private String geotitle;
    /**
     * Null until set; callers read latitude and longitude through it.
     */
    private CenterBean center;
    private double radius;
    /**
     * A string id, unlike the numeric id of LocationInfoBean.
     */
    private String entityId;

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Static, so a CenterBean is made without a MapLocationBean; it holds only the two
     * coordinates.
     */
    public static class CenterBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
