/*
 * Sends the Wi-Fi lock's cloud requests and uploads images for it. Each public request method
 * builds an ApiParams from an API name and version, adds its post fields and marks the call as
 * needing a session. It then passes the params to the inherited asyncRequest or asyncArrayList
 * with the class the reply is parsed into, so results reach the caller's ResultListener
 * asynchronously. Image upload is the one two-step path: upload asks getStorageUploadSign for a
 * signed target, then imageUpload sends the file there with OkHttp and reports the storage key
 * through an ITuyaResultCallback.
 */
package com.tuya.smart.sdk.optimus.lock.network;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.sdk.optimus.lock.bean.AddUserBean;
import com.tuya.smart.sdk.optimus.lock.bean.AddUserResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.tuya.smart.sdk.optimus.lock.bean.StorageSign3;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.UpdateUserRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.WifiLockUserResultBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WifiLockBusiness extends Business {


    /**
     * Post-data key for the device id, shared by every request that targets one lock.
     */
    private static final String DEVICE_ID = "devId";

    /**
     * Signing API used only by getStorageUploadSign, always at version 3.0.
     */
    private static final String API_STORAGE_UPLOAD_SIGN = "tuya.m.storage.upload.sign";

    /**
     * Sends the file as the PUT body to the signed URL and copies every signed header,
     * Content-Type included, onto the request. The body's media type is parsed from that same
     * Content-Type entry. A sign without headers, or without that entry, makes the method return
     * before any request is built. OkHttp's enqueue runs the callback on one of its worker
     * threads, so onError or onSuccess arrive off the calling thread.
     */
    private void imageUpload(StorageSign3 storageSign, File f, ITuyaResultCallback<String> callback){
        Map<String, String> headers = storageSign.headers;
        if (headers == null) {
            return;
        }
        String contentType = headers.get("Content-Type");
        if (contentType == null) {
            return;
        }
        MediaType cttType = MediaType.parse(contentType);

        Request.Builder builder = new Request.Builder().url(storageSign.url).put(RequestBody.create(cttType, f));
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A transport failure has no status code, so the exception message fills both the
                // code and the message arguments.
                callback.onError(e.getMessage(), e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response){
                // Any non-2xx status is reported with its code as text, e.g. 403 becomes "403",
                // together with the HTTP reason phrase.
                if (!response.isSuccessful()) {
                    callback.onError(String.valueOf(response.code()), response.message());
                    return;
                }
                    // Success reports the sign's cloudKey rather than its URL; that storage key is
                    // what addUser takes as imageUrl.
                    callback.onSuccess(storageSign.cloudKey);
            }
        });

    }

    /**
     * 新增wifi锁对应用户
     *
     * @param imageUrl : 头像在云端的存储key
     * @param nickname : 昵称
     */
    public void addUser(String devId, String imageUrl, String nickname, List<String> dpIds, ResultListener<AddUserResultBean> listener) {
        // The whole AddUserBean travels as one JSON string under the "query" field rather than as
        // separate post fields; updateUser uses the same shape.
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.USER_ADD, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData("query", JSON.toJSONString(new AddUserBean(devId, imageUrl, nickname, dpIds)));
        apiParams.setSessionRequire(true);

        asyncRequest(apiParams, AddUserResultBean.class, listener);
    }

    /**
     * 获取动态密码
     */
    public void getDynamicPassword(String devId, ResultListener<DynamicPasswordBean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.DYNAMIC_PASSWROD_GET, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DynamicPasswordBean.class, listener);
    }

    /**
     * 门锁设置临时密码
     */
    public void createTempPassword(TempPasswordRequestBean tempPassword, ResultListener<Boolean> listener) {
        // The create API is called at version 3.0, while deleteTempPassword uses 2.0.
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.CREATE, TuyaLockNetorkApi.VERSION_3_0);

        // Serializing the bean and parsing it back gives a JSON object whose fields become the
        // top-level post data, unlike the single "query" string used by addUser.
        apiParams.setPostData(JSON.parseObject(JSON.toJSONString(tempPassword)));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Sends the same body as realDeleteTempPassword, the device id plus the numeric password id,
     * but to the DELETE API name at version 2.0.
     */
    public void deleteTempPassword(String devId, int id, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.DELETE, TuyaLockNetorkApi.VERSION_2_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("id", id);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Same fields as deleteTempPassword, sent to the REAL_DELETE API at version 3.0.
     */
    public void realDeleteTempPassword(String devId, int id, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.REAL_DELETE, TuyaLockNetorkApi.VERSION_3_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("id", id);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 删除指定用户
     */
    public void deleteUser(String devId, String userId, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.PANAL_MEMBER_DELETE, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取用户列表详情
     */
    public void getDoorUsers(String devId, ResultListener<WifiLockUserResultBean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.DOOR_USER_LIST, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, WifiLockUserResultBean.class, listener);
    }

    /**
     * dpIds is sent as List.toString, so ["1", "2"] becomes the text "[1, 2]". The time range is
     * fixed at 0 to 0 and the user filters at empty strings, which leaves offset and limit as the
     * only paging controls.
     */
    public void getHijackingRecord(String devId, List<String> dpIds, int offset, int limit, ResultListener<Record> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Record.HIJACKING, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpIds", dpIds.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    /**
     * 获取所有开锁记录列表  data-dps
     */
    public void getRecordListWithDp(String devId, List<String> dpIds, int offset, int limit, ResultListener<Record> listener) {
        // Same request body as getHijackingRecord, including the bracketed dpIds text, the zero
        // time range and the empty user filters, but sent to the LIST_WITH_DP API.
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Record.LIST_WITH_DP, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpIds", dpIds.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    /**
     * upload calls this with type "image", method "PUT" and biz "scale". imageUpload then reads
     * the url, headers and cloudKey of the returned StorageSign3.
     */
    public void getStorageUploadSign(String uploadFileName, String type, String method, String biz, ResultListener<StorageSign3> listener) {
        TuyaApiParams apiParams = new ApiParams(API_STORAGE_UPLOAD_SIGN, TuyaLockNetorkApi.VERSION_3_0);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uploadFileName", uploadFileName);
        apiParams.putPostData("type", type);
        apiParams.putPostData("method", method);
        apiParams.putPostData("biz", biz);
        asyncRequest(apiParams, StorageSign3.class, listener);
    }

    /**
     * 获取临时密码列表
     */
    public void getTempPasswords(String devId, ResultListener<ArrayList<TempPasswordResultBean>> listener) {
        // asyncArrayList is used here because the reply is parsed into an ArrayList of
        // TempPasswordResultBean rather than into a single object.
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.Password.OnlineTempPassword.LIST, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TempPasswordResultBean.class, listener);
    }

    public void getWaitAssign(String devId, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.UNLOCK_WAITASSIGN, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * timeId is sent as "dpId" and timeCount as "dpValue"; setHijackingConfig builds the same body
     * for the add API.
     */
    public void removeHijackingConfig(String devId, String timeId, String timeCount, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.HIJACKING_REMOVE_CONFIG, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpId", timeId);
        apiParams.putPostData("dpValue", timeCount);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void setHijackingConfig(String devId, String timeId, String timeCount, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.HIJACKING_ADD_CONFIG, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData(DEVICE_ID, devId);
        apiParams.putPostData("dpId", timeId);
        apiParams.putPostData("dpValue", timeCount);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 更新指定用户
     *
     * @param data : 新用户信息
     */
    public void updateUser(UpdateUserRequestBean data, ResultListener<Boolean> listener) {
        // Like addUser, the bean is sent as one JSON string under "query".
        TuyaApiParams apiParams = new ApiParams(TuyaLockNetorkApi.User.USER_UPDATE, TuyaLockNetorkApi.VERSION_1_0);
        apiParams.putPostData("query", JSON.toJSONString(data));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The sign request has to finish first because it supplies the target URL, the headers and the
     * cloud key. Both steps report to the same callback: a sign failure carries the business error
     * code and message, and an upload failure carries the HTTP code or the IOException message.
     */
    public void upload(String picName, File file, ITuyaResultCallback<String> callback) {
        getStorageUploadSign(picName, "image", "PUT", "scale", new ResultListener<StorageSign3>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign3 storageSign, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign3 storageSign, String apiName) {
                imageUpload(storageSign, file, callback);
            }
        });
    }


}
