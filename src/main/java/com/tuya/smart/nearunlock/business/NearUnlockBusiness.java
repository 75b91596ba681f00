/*
 * Builds session-bound server requests for near unlock: reading a device's issued data-point value
 * for the unlock check, switching a geofence's enabled status, and listing geofences either for
 * the signed-in user or for one device. Each method sets an API name at version "1.0", adds its
 * post fields, and hands the async call and reply parsing to the base class, which answers through
 * the given listener.
 */
package com.tuya.smart.nearunlock.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.nearunlockapi.bean.DpValueBean;
import com.tuya.smart.nearunlockapi.bean.LocationInfoBean;

import java.util.ArrayList;

public class NearUnlockBusiness extends Business {

    public final static String GEOFENCE_LIST_BY_UID = "tuya.m.device.geofence.list.by.uid";
    public final static String GEOFENCE_LIST_BY_DEVID = "tuya.m.device.geofence.list.by.devid";
    public static final String DP_ISSUE_VALUE_GET = "tuya.m.device.dp.issue.value.get";
    public final static String GEOFENCE_STATUS_SWITCH = "tuya.m.device.geofence.status.switch";

    /**
     * Asks the server for the value issued to the "ble_unlock_check" data point of devId; the
     * reply is parsed into a single DpValueBean.
     */
    public void getUnlockPassKey(String devId, ResultListener<DpValueBean> listener){
        TuyaApiParams apiParams = new ApiParams(DP_ISSUE_VALUE_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpCode", "ble_unlock_check");
        asyncRequest(apiParams, DpValueBean.class, listener);
    }

    /**
     * 更改地理围栏开关状态
     * @param geoFenceId  LocationInfoBean的getId
     * @param targetStatus  目标状态，true或false
     */
    public void changeGeoFenceSwitch(String geoFenceId,boolean targetStatus, ResultListener<Boolean> listener){
        TuyaApiParams apiParams = new ApiParams(GEOFENCE_STATUS_SWITCH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("id", geoFenceId);
        apiParams.putPostData("targetStatus", targetStatus);
        // The reply is read as a plain boolean, so the listener gets the switch outcome rather
        // than an object.
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 获取当前用户下所有地理围栏信息
     */
    public void getCurUserGeoFenceInfo(ResultListener<ArrayList<LocationInfoBean>> listener){
        TuyaApiParams apiParams = new ApiParams(GEOFENCE_LIST_BY_UID, "1.0");
        apiParams.setSessionRequire(true);
        // No post data is sent, so the session alone scopes the list; the reply is parsed as an
        // array of LocationInfoBean.
        asyncArrayList(apiParams, LocationInfoBean.class, listener);
    }
    /**
     * 获取单个设备下所有地理围栏信息
     */
    public void getDevGeoFenceInfo(String devId, ResultListener<ArrayList<LocationInfoBean>> listener){
        TuyaApiParams apiParams = new ApiParams(GEOFENCE_LIST_BY_DEVID, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId",devId);
        asyncArrayList(apiParams, LocationInfoBean.class, listener);
    }
}
