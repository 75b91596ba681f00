/*
 * Sends one asynchronous request per door-lock operation: adding, updating and listing members,
 * managing unlock modes, creating and listing online temporary passwords, hijacking alarm
 * settings, and paging through event history. Each method builds an ApiParams from an API name and
 * a version, adds post fields by key, and calls setSessionRequire(true). It then hands the params
 * to the inherited asyncRequest, which decodes one object of the given class, or to
 * asyncArrayList, which decodes a list of it. Results come back only through the listener. The
 * class adds no instance fields, so its methods do not depend on one another and can be called in
 * any order.
 */
package com.tuya.smart.sdk.optimus.lock.network;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.sdk.optimus.lock.bean.ble.AddOpmodeResult;
import com.tuya.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.tuya.smart.sdk.optimus.lock.bean.ble.CreateTempPasswordResponse;
import com.tuya.smart.sdk.optimus.lock.bean.ble.ScheduleBean;
import com.tuya.smart.sdk.optimus.lock.bean.ble.SyncData;
import com.tuya.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3;
import com.tuya.smart.sdk.optimus.lock.bean.ble.UnlockMode;
import com.tuya.smart.sdk.optimus.lock.bean.ble.UnlockModeDetail;
import com.tuya.smart.sdk.optimus.lock.bean.ble.UnlockModePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * No argument is checked here before it goes into the post data. Parameter names often differ from
 * the wire keys they are sent under, so each method's key mapping should be read before its
 * arguments are changed.
 */
public class BleLockBusiness extends Business {
    /**
     * Post-data key for the device id. Every method in the class sends it, so changing this value
     * renames the field in every request.
     */
    private static final String DEVICE_ID = "devId";
    /**
     * Post-data key that carries more than user ids: getUnlockModeDetail, getUnlockModePreview and
     * getLockUserId put their second argument under it, and the record calls send it empty.
     */
    private static final String USER_ID = "userId";

    private static final String API_STORAGE_UPLOAD_SIGN = "tuya.m.storage.upload.sign";

    /**
     * Posts opmode, avatar path, name, time type and times exactly as given. The time type goes
     * under timeType and the times string under timeset. The listener receives a Boolean decoded
     * from the response.
     */
    public void addMember(String devld, String userName, String opmode, String timeType, String times, String avatarPath, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.MEMBER_ADD, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devld);
        apiParams.putPostData("opmode", opmode);
        apiParams.putPostData("avatar", avatarPath);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timeType", timeType);
        apiParams.putPostData("timeset", times);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Sends the same fields as addMember plus userId, but the time type goes out under
     * timesetType, not timeType. Keep the two keys separate when editing either method.
     */
    public void updateUser(String devld, String userId, String userName, String opmode, String timeType, String times, String avatarPath, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.MEMBER_UPDATE, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(USER_ID, userId);
        apiParams.putPostData(DEVICE_ID, devld);
        apiParams.putPostData("opmode", opmode);
        apiParams.putPostData("avatar", avatarPath);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timesetType", timeType);
        apiParams.putPostData("timeset", times);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Identifies the member only by device id and user id, and decodes a Boolean.
     */
    public void deleteUser(String devId, String userId, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.MEMBER_REMOVE, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData(USER_ID, userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * Sends only the device id, with no user id unlike getUserDetail, and decodes a single
     * BLELockUser.
     */
    public void getCurrentUserDetail(String devId, Business.ResultListener<BLELockUser> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.CURRENT_MEMBER_DETAIL, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BLELockUser.class, listener);
    }

    /**
     * asyncArrayList decodes each element of the response into a BLELockUser.
     */
    public void getMemberUsers(String devId, Business.ResultListener<ArrayList<BLELockUser>> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.MEMBER_LIST, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, BLELockUser.class, listener);
    }

    /**
     * Same request shape as getMemberUsers; only the API name differs.
     */
    public void getPanelUsers(String devId, Business.ResultListener<ArrayList<BLELockUser>> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.PANAL_MEMBER_LIST, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, BLELockUser.class, listener);
    }

    /**
     * Fetches one member by device id and user id and decodes it into a BLELockUser.
     */
    public void getUserDetail(String devId, String userId, Business.ResultListener<BLELockUser> listener) {
        // This call runs at VERSION_2_0, not VERSION_1_0.
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.MEMBER_DETAIL, TuyaLockNetorkApi.VERSION_2_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData(USER_ID, userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BLELockUser.class, listener);
    }

    /**
     * The unlockId argument is posted under the key opmode, not opmodeId as in the update and
     * remove calls. The response is decoded as a list of UnlockMode.
     */
    public void getUnlockModeList(String devId, String unlockId, Business.ResultListener<ArrayList<UnlockMode>> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.GET_UNLOCK_MODE_LIST, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("opmode", unlockId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, UnlockMode.class, listener);
    }

    /**
     * Renames an unlock mode: unlockId goes under opmodeId and the new name under unlockName, next
     * to the owning userId.
     */
    public void updateUnlockMode(String devId, String unlockId, String userId, String name, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.UPDATE_UNLOCK_MODE_NAME, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("opmodeId", unlockId);
        apiParams.putPostData(USER_ID, userId);
        apiParams.putPostData("unlockName", name);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Runs at VERSION_3_0. The memberId argument is posted under unlockId, so the parameter name
     * and the wire key differ. The response decodes into AddOpmodeResult.
     */
    public void addUnlockMode(String devId, String memberId, String userId, String name, Business.ResultListener<AddOpmodeResult> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.ADD_UNLOCK_MODE, TuyaLockNetorkApi.VERSION_3_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("unlockId", memberId);
        apiParams.putPostData(USER_ID, userId);
        apiParams.putPostData("unlockName", name);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AddOpmodeResult.class, listener);
    }

    /**
     * The unlockId argument is sent under the userId key, the same way getUnlockModePreview sends
     * it.
     */
    public void getUnlockModeDetail(String devId, String unlockId, Business.ResultListener<UnlockModeDetail> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.GET_UNLOCK_MODE, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData(USER_ID, unlockId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UnlockModeDetail.class, listener);
    }

    /**
     * Same fields as getUnlockModeDetail under a different API name. The response is a list,
     * decoded element by element into UnlockModePreview.
     */
    public void getUnlockModePreview(String devId, String unlockId, Business.ResultListener<ArrayList<UnlockModePreview>> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.GET_UNLOCK_MODE_PREVIEW, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData(USER_ID, unlockId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, UnlockModePreview.class, listener);
    }

    /**
     * Same keys as updateUnlockMode without unlockName, sent to the remove API name.
     */
    public void deleteUnlockMode(String devId, String unlockId, String userId, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.REMOVE_UNLOCK_MODE, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("opmodeId", unlockId);
        apiParams.putPostData(USER_ID, userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Posts locllUserId under userId and decodes the response body as a plain String.
     */
    public void getLockUserId(String devId, String locllUserId, Business.ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.MEMBER_LOCK_ID, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData(USER_ID, locllUserId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * Uses the literal version "6.0" instead of a TuyaLockNetorkApi constant. Argument and key
     * differ: num goes as sn, effectTime as effectiveTime, unexpireTime as invalidTime and type as
     * availTime. For example, effectTime 1000 and unexpireTime 2000 go out as effectiveTime=1000
     * and invalidTime=2000; the two are not compared here.
     */
    public void createTempPassword(String devId, String name, String password, String schedule, String phone, String countryCode, int num, long effectTime, long unexpireTime, int type, Business.ResultListener<CreateTempPasswordResponse> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.CREATE, "6.0");
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("password", password);
        apiParams.putPostData("schedule", schedule);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("sn", num);
        apiParams.putPostData("name", name);
        apiParams.putPostData("invalidTime", unexpireTime);
        apiParams.putPostData("effectiveTime", effectTime);
        apiParams.putPostData("availTime", type);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CreateTempPasswordResponse.class, listener);
    }

    /**
     * Uses the same field mapping as createTempPassword, but the password is named by id rather
     * than sn. The API name is a literal at version 1.0 and is not the same string as
     * OnlineTempPassword.UPDATE.
     */
    public void updateTempPassword(String devId, String name, String password, String schedule, String phone, String countryCode, long id, long effectTime, long unexpireTime, int type, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.update", TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData("id", id);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("password", password);
        apiParams.putPostData("schedule", schedule);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("name", name);
        apiParams.putPostData("invalidTime", unexpireTime);
        apiParams.putPostData("effectiveTime", effectTime);
        apiParams.putPostData("availTime", type);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The type argument is posted as availTime, the key createTempPassword uses for its type. Runs
     * at VERSION_3_0 and decodes a list of TempPasswordBeanV3.
     */
    public void getTempPasswordList(String devId, int type, Business.ResultListener<ArrayList<TempPasswordBeanV3>> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.LIST, TuyaLockNetorkApi.VERSION_3_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("availTime", type);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TempPasswordBeanV3.class, listener);
    }

    /**
     * Takes only the device id. It differs from getEffectiveTempPasswordList only in its literal
     * API name.
     */
    public void getInvalidTempPasswordList(String devId, Business.ResultListener<ArrayList<TempPasswordBeanV3>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.list.invalid", TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TempPasswordBeanV3.class, listener);
    }

    public void getEffectiveTempPasswordList(String devId, Business.ResultListener<ArrayList<TempPasswordBeanV3>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.list.effective", TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TempPasswordBeanV3.class, listener);
    }

    /**
     * Sends the same two fields as deleteInvalidTempPassword, the device id and pwdId. It uses a
     * literal API name at version 1.0, while that method uses OnlineTempPassword.DELETE at
     * VERSION_3_0.
     */
    public void removeTempPwd(String deviceId, int codeId, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.remove", TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, deviceId);
        apiParams.putPostData("pwdId", codeId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * codeId is an int here as in removeTempPwd, and is posted under pwdId.
     */
    public void deleteInvalidTempPassword(String deviceId, int codeId, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.DELETE, TuyaLockNetorkApi.VERSION_3_0);
        apiParams.putPostData(DEVICE_ID, deviceId);
        apiParams.putPostData("pwdId", codeId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Takes the same values as createTempPassword except sn. Here schedule is a List<ScheduleBean>
     * put into the post data as an object, not a preformatted string, so its encoding is left to
     * putPostData.
     */
    public void validateTempPwd(String devId, String name, String password, List<ScheduleBean> schedule, String phone, String countryCode, long effectTime, long unexpireTime, int type, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.validate", TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("password", password);
        apiParams.putPostData("schedule", schedule);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("name", name);
        apiParams.putPostData("invalidTime", unexpireTime);
        apiParams.putPostData("effectiveTime", effectTime);
        apiParams.putPostData("availTime", type);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The event argument is posted as dpValue for the given dpId.
     */
    public void setHijackingConfig(String devId, String dpId, String event, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.HIJACKING_ADD_CONFIG, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", event);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Uses the same field layout as setHijackingConfig, with dataId in the dpValue slot.
     */
    public void removeHijackingConfig(String devId, String dpId, String dataId, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.HIJACKING_REMOVE_CONFIG, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dataId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Offset and limit are passed through unchanged for paging, and the response decodes into one
     * Record.
     */
    public void getHijackingRecord(String deviceId, List<String> dps, int offset, int limit, Business.ResultListener<Record> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Record.HIJACKING, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, deviceId);
        // dps is flattened with List.toString, so an ArrayList of "1" and "2" is sent as the
        // single string "[1, 2]". A null list throws NullPointerException here, before any request
        // is sent.
        apiParams.putPostData("dpIds", dps.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        // The time bounds are fixed at 0, and userName and userId are fixed at empty strings, so
        // callers cannot narrow results by time or user through this method.
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData(USER_ID, "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    /**
     * Same request as getHijackingRecord against Record.LIST, plus one extra field, homeId, fixed
     * at 0.
     */
    public void getRecordList(String devId, List<String> dps, int offset, int limit, Business.ResultListener<Record> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Record.LIST, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpIds", dps.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData(USER_ID, "");
        apiParams.putPostData("homeId", 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    /**
     * Same fields as getHijackingRecord, without homeId, sent to Record.LIST_WITH_DP.
     */
    public void getRecordListWithDp(String deviceId, List<String> dps, int offset, int limit, Business.ResultListener<Record> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Record.LIST_WITH_DP, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, deviceId);
        apiParams.putPostData("dpIds", dps.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData(USER_ID, "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    /**
     * Unlike the record calls, dps is put in as the list object rather than its toString form.
     * Runs at VERSION_2_0 and decodes one SyncData.
     */
    public void syncData(String devId, List<String> dps, Business.ResultListener<SyncData> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.OPMODE_SYNC_RISE, TuyaLockNetorkApi.VERSION_2_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpIds", dps);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SyncData.class, listener);
    }

}
