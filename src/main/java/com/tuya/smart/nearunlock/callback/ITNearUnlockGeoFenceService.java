/*
 * Lifecycle hooks for geofence watching: initGeoFenceEvent starts it and destroyGeoFenceEvent ends
 * it.
 */
package com.tuya.smart.nearunlock.callback;

/**
 * Starts and stops watching the user's lock geofences (the app calls it when the user signs in and
 * out).
 */
public interface ITNearUnlockGeoFenceService {
    void initGeoFenceEvent();

    void destroyGeoFenceEvent();
}
