/*
 * Asks the backend, on the logged-in session, whether P2P pre-connection is enabled, and delivers
 * the boolean answer to the given listener asynchronously.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class PreConnectBusiness extends Business {

    void getP2pPreConnectStatus(ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.p2p.pre.link.get", "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
