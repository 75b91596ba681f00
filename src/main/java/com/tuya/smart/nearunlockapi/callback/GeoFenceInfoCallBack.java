/*
 * Answers openMapView with the chosen place or with a failure code and message.
 */
package com.tuya.smart.nearunlockapi.callback;

import com.tuya.smart.nearunlockapi.bean.MapLocationBean;

/**
 * The place chosen on the map for a geofence, or why none was.
 */
public interface GeoFenceInfoCallBack {
    void onSuc(MapLocationBean mapLocationBean);

    void onFail(int code, String msg);
}
