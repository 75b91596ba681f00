/*
 * Fetch and refresh both answer asynchronously through an IDevDataCallback, with either a HomeBean
 * or an error code and message; getDevList returns at once.
 */
package com.tuya.smart.homepage.repo.api;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * A business line's device list: the current home with its devices, loaded or refreshed.
 */
public interface IDevListRepo {

    interface IDevDataCallback {
        void onSuccess(HomeBean bean, boolean isLoadFromLocalCache);

        void onError(String errorCode, String errorMsg);
    }

    void fetchDevList(IDevDataCallback cb, boolean isNeedLocalData);

    void refreshDevList(IDevDataCallback cb);

    /**
     * The home as cached on the phone, or null.
     */
    HomeBean getDevList(long homeId);
}
