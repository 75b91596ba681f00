/*
 * Sends one session-bound request and hands the parsed ConfigBean to the listener asynchronously.
 */
package com.tuya.smart.homepage.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.ConfigBean;

/**
 * Asks the cloud for the home page settings.
 */
public class ConfigBusiness extends Business {

    public static final String API_HOME_CONFIG = "tuya.m.app.home.config.get";

    public void getConfig(ResultListener<ConfigBean> listener) {
        // Uses version 1.0 of the API and posts nothing beyond the session.
        ApiParams params = new ApiParams(API_HOME_CONFIG, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, ConfigBean.class, listener);
    }
}
