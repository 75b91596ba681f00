/*
 * Declares the near-unlock operations a lock panel calls, each answering through a callback. The
 * behaviour of each operation is left to the subclass registered as this micro service.
 */
package com.tuya.smart.nearunlockapi;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.nearunlockapi.bean.GeoFenceBean;
import com.tuya.smart.nearunlockapi.bean.MapLocationBean;
import com.tuya.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.tuya.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.tuya.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

/**
 * Unlock-when-near for BLE locks, as lock panels use it: a geofence per lock around a place chosen
 * on the map, the checks it needs (support, Bluetooth, location, the system's fence limit), and its
 * switch.
 */
public abstract class NearUnlockService extends MicroService {

    public abstract void addGeofenceForBLELock(Activity activity, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack);

    public abstract void deleteGeofenceForBLELock(Activity activity, String deviceId, NearUnlockStatusCallBack callBack);

    /**
     * Switches a fence on or off by the lock's uuid; the overload below also takes a bigDeviceId.
     */
    public abstract void changeGeofenceStatus(Activity activity, String uuid, boolean isOpen, NearUnlockStatusCallBack callBack);

    public abstract void changeGeofenceStatus(Activity activity, String bigDeviceId, String uuid, boolean isOpen, NearUnlockStatusCallBack callBack);

    public abstract void checkBLELockSupported(NearUnlockStatusCallBack callBack);

    public abstract void checkSystemServices(Activity activity, NearUnlockStatusCallBack callBack);

    /**
     * Answers at once with a count, while isReachedGeofenceRegistrationsLimit answers through its
     * callback.
     */
    public abstract int getGeofenceRegistrationsSize();

    public abstract void isReachedGeofenceRegistrationsLimit(NearUnlockStatusCallBack callBack);

    /**
     * The place chosen comes back through geoFenceInfoCallBack as a MapLocationBean.
     */
    public abstract void openMapView(Activity activity, MapLocationBean originBean, GeoFenceInfoCallBack geoFenceInfoCallBack);

    public abstract void openSystemSetting(Activity activity);

    /**
     * Receives an activity result with its request code, result code and data, as
     * Activity.onActivityResult does.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Registers the callback that geofence enter and leave events are reported to.
     */
    public abstract void addGeoFenceEventCallBack(GeoFenceEventCallBack callBack);
}
