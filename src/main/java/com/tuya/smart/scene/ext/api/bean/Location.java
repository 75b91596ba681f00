/*
 * An immutable pair of doubles set once in the constructor. No range is checked, so any values,
 * NaN included, are kept as given.
 */
package com.tuya.smart.scene.ext.api.bean;

/**
 * A position handed in by the host app: latitude first, then longitude.
 */
public class Location {

    private final double latitude;
    private final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
