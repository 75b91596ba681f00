/*
 * Two session-bound calls: warnList posts the homeId and gets WarnBean entries back, and warnRead
 * posts one warning's keys and gets a Boolean outcome.
 */
package com.tuya.smart.homepage.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.WarnBean;

import java.util.ArrayList;

/**
 * The cloud's unread device warnings of a home, and marking one read.
 */
public class WarnBusiness extends Business {

    public static final String API_WARN_LIST = "tuya.m.device.warn.list";
    public static final String API_WARN_READ = "tuya.m.device.warn.read";

    public void warnList(long homeId, ResultListener<ArrayList<WarnBean>> listener) {
        ApiParams params = new ApiParams(API_WARN_LIST, "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        // asyncArrayList parses the reply as an array of WarnBean.
        asyncArrayList(params, WarnBean.class, listener);
    }

    /**
     * All four ids are posted as given; nothing here rejects a null devId or uid.
     */
    public void warnRead(long homeId, String devId, long warnId, String uid, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_WARN_READ, "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        params.putPostData("devId", devId);
        params.putPostData("warnId", warnId);
        params.putPostData("uid", uid);
        asyncRequestBoolean(params, listener);
    }
}
