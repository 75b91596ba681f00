/*
 * Server calls for the user's time zone: one posts a new time-zone id, and the other fetches the
 * list of zones. Both require a session and report asynchronously through the given listener.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

public class TimeZoneBusiness extends Business {

    private static final String API_UPDATE_TIMEZONE_INFO = "tuya.m.user.timezone.update";
    private static final String API_GET_TIMEZONE_INFO = "tuya.m.timezone.list";

    public void updateTimeZone(String timeZone, final ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams(API_UPDATE_TIMEZONE_INFO, "1.0");
        L.d("TimeZoneBusiness" , timeZone);
        params.putPostData("timezoneId", timeZone);
        params.setSessionRequire(true);
        // The result is read as a Boolean object through asyncRequest, unlike the
        // asyncRequestBoolean calls in PersonalBusiness.
        asyncRequest(params, Boolean.class, resultListener);
    }

    public void requestTimeZone(final ResultListener<ArrayList<TimezoneeBean>> resultListener) {
        TuyaApiParams params = new ApiParams(API_GET_TIMEZONE_INFO,"1.0");
        params.setSessionRequire(true);
        // Each entry in the returned list becomes a TimezoneeBean.
        asyncArrayList(params, TimezoneeBean.class, resultListener);
    }
}
