package com.tuya.smart.transferpeertopeer.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

/**
 * Cloud calls of the P2P file transfer: the session (P2P config and password) for a device.
 */
public class P2PBusiness extends Business {
    private static final String API_P2P_SESSION_INIT = "tuya.m.device.p2p.session.init";

    public void requestP2PSessionInit(String devId, ResultListener<JSONObject> listener) {
        TuyaApiParams apiParams = new ApiParams(API_P2P_SESSION_INIT, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
