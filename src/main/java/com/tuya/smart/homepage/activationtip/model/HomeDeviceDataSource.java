/*
 * Wraps the SDK home data manager so that each read returns a fresh list of a home's devices; a
 * shared instance is kept for the last manager passed in.
 */
package com.tuya.smart.homepage.activationtip.model;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A home's devices as the SDK's home cache has them.
 */
public final class HomeDeviceDataSource {

    private static HomeDeviceDataSource sInstance;
    private final ITuyaHomeDataManager mDataManager;

    private HomeDeviceDataSource(ITuyaHomeDataManager dataManager) {
        mDataManager = dataManager;
    }

    public static synchronized HomeDeviceDataSource getInstance(ITuyaHomeDataManager dataManager) {
        // A different manager replaces the singleton, so no caller reads through a stale manager;
        // a null manager is accepted and yields empty lists.
        if (sInstance == null || sInstance.mDataManager != dataManager) {
            sInstance = new HomeDeviceDataSource(dataManager);
        }
        return sInstance;
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = mDataManager == null ? null : mDataManager.getHomeBean(homeId);
        // Always returns a new ArrayList: an unknown home, a null manager or a null device list
        // gives an empty one, and callers may change it without touching the cache.
        return home == null || home.getDeviceList() == null ? new ArrayList<>() : new ArrayList<>(home.getDeviceList());
    }
}
