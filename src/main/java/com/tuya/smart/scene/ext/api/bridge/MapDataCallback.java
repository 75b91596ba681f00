/*
 * Note the order: longitude comes before latitude, then city and address.
 */
package com.tuya.smart.scene.ext.api.bridge;

/**
 * The point chosen on the host's map.
 */
public interface MapDataCallback {
    void invoke(double lng, double lat, String city, String address);
}
