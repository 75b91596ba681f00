/*
 * Narrows a home's devices from HomeDeviceDataSource down to those marked not activated, behind a
 * process-wide singleton.
 */
package com.tuya.smart.homepage.activationtip.repo;

import com.tuya.smart.homepage.activationtip.model.HomeDeviceDataSource;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of a home that joined it without being activated (plug and play devices waiting for
 * their network settings): the SDK marks them in their meta ("unActivated").
 */
public final class UnActivationDeviceRepository {

    private static UnActivationDeviceRepository sInstance;
    private final HomeDeviceDataSource mDataSource;

    private UnActivationDeviceRepository(HomeDeviceDataSource dataSource) {
        mDataSource = dataSource;
    }

    public static synchronized UnActivationDeviceRepository getInstance(HomeDeviceDataSource dataSource) {
        // The first call fixes the data source; later calls with another source still get the old
        // one until destoryInstance clears it.
        if (sInstance == null) {
            sInstance = new UnActivationDeviceRepository(dataSource);
        }
        return sInstance;
    }

    public static synchronized void destoryInstance() {
        sInstance = null;
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : mDataSource.getHomeDeviceList(homeId)) {
            // Only Boolean.TRUE counts, so a missing key, false or the string "true" does not;
            // getMeta() must not return null.
            if (Boolean.TRUE.equals(device.getMeta().get("unActivated"))) {
                list.add(device);
            }
        }
        // Returns a new list on each call, empty when no device matches.
        return list;
    }
}
