/*
 * Sends one session-bound request and delivers the parsed ConfigLimitBean to the listener
 * asynchronously.
 */
package com.tuya.smart.homepage.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.ConfigLimitBean;

/**
 * Asks the cloud how many devices a home may hold.
 */
public class DeviceLimitBusiness extends Business {

    public static final String API_DEVICE_LIMIT = "tuya.m.app.device.limit.get";

    public void queryDeviceAllowMaxNum(ResultListener<ConfigLimitBean> listener) {
        // The request posts no data of its own, so only the session identifies the caller.
        ApiParams params = new ApiParams(API_DEVICE_LIMIT, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, ConfigLimitBean.class, listener);
    }
}
