/*
 * Reports geofence events: a request id on success, or a code and message on failure.
 */
package com.tuya.smart.nearunlockapi.callback;

/**
 * Told when the user enters or leaves a lock's geofence.
 */
public interface GeoFenceEventCallBack {
    void onSuc(String requestId);

    void onFail(int code, String msg);
}
