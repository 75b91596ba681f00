/*
 * Each method builds an ApiParams for one cloud API at version 1.0, marks it as needing a
 * logged-in session, adds its post fields and hands it to the Business base class. The base class
 * then answers the given listener asynchronously. Replies are parsed as a boolean, a String, or a
 * list of LinePushDeviceBean.
 */
package com.tuya.smart.message.base.business;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.line.LinePushDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud calls of the LINE notify channel: its switch, the account link, and which devices push
 * their alarms there.
 */
public class LinePushDeviceManagerBusiness extends Business {
    private static final String API_PUSH_CHANNEL_STATUS = "tuya.m.push.channel.status.get";
    private static final String API_PUSH_CHANNEL_SWITCH = "tuya.m.push.channel.status.switch";
    private static final String API_LINE_UUID = "tuya.m.push.line.uuid.get";
    private static final String API_PUSH_DEVICE_LIST = "tuya.m.push.channel.device.list";
    private static final String API_PUSH_DEVICE_SAVE = "tuya.m.push.channel.device.save";

    /**
     * type names the channel, e.g. MessageContants.LINE_PUSH_TYPE.
     */
    public void getPushSwitchStatusByType(String type, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_PUSH_CHANNEL_STATUS, "1.0");
        params.setSessionRequire(true);
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }

    public void setPushSwitchByType(String type, boolean close, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_PUSH_CHANNEL_SWITCH, "1.0");
        params.setSessionRequire(true);
        params.putPostData("type", type);
        params.putPostData("close", close);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Posts uid, nativeUrl and appId; the reply body is parsed as a plain String.
     */
    public void getLineUUid(String uid, String nativeUrl, int appId, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_LINE_UUID, "1.0");
        params.setSessionRequire(true);
        params.putPostData("uid", uid);
        params.putPostData("nativeUrl", nativeUrl);
        params.putPostData("appId", appId);
        asyncRequest(params, String.class, listener);
    }

    /**
     * No post data is added, so the request carries only the session.
     */
    public void getCheckedPushDeviceList(ResultListener<ArrayList<LinePushDeviceBean>> listener) {
        ApiParams params = new ApiParams(API_PUSH_DEVICE_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, LinePushDeviceBean.class, listener);
    }

    /**
     * The ids go as one JSON array string: a list of d1 and d2 becomes the text ["d1","d2"], and
     * an empty list sends []. The whole list is sent in a single call.
     */
    public void saveFinalPushDeviceList(List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_PUSH_DEVICE_SAVE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequestBoolean(params, listener);
    }
}
