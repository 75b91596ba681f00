/*
 * Reads and changes the push-notification status of one device. Both calls need a session, send
 * the device id under the key "deviceId", and report back through ResultListener.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

public class MessagePushBusiness extends Business {

    /**
     * 获取设备推送状态
     */
    private static final String API_PUSH_STATUS_GET = "tuya.m.device.push.status.get";

    /**
     * 设置设备推送状态
     */
    private static final String API_PUSH_SWITCH = "tuya.m.device.push.status.switch";

    /**
     * The reply is parsed into PushStatusBean.
     */
    public void pushStatusGet(String devId, ResultListener<PushStatusBean> listener) {
        ApiParams apiParams = new ApiParams(API_PUSH_STATUS_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", devId);
        asyncRequest(apiParams, PushStatusBean.class, listener);
    }

    /**
     * status is sent exactly as given, with no check on its range here, and the server's reply is
     * parsed as a Boolean.
     */
    public void pushSwitch(String devId, int status, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_PUSH_SWITCH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", devId);
        apiParams.putPostData("status", status);
        asyncRequest(apiParams, Boolean.class, listener);
    }

}
