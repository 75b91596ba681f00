/*
 * Sends the video lock's cloud requests through one WiFiLockBusiness and adapts each
 * Business.ResultListener to the SDK callbacks; it also parses the media-notification DP value
 * into a FileBucketInfoBean. On failure every adapter forwards the response's error code and
 * message, and on success it forwards the result, skipping a null callback. onDestroy cancels
 * outstanding requests before releasing the business object, so it belongs last in the object's
 * life.
 */
package com.tuya.tuyalock.videolock.model;

import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.utils.chaos.HexUtil;
import com.tuya.smart.camera.utils.chaos.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.tuyalock.videolock.bean.FileBucketInfoBean;
import com.tuya.tuyalock.videolock.bean.RemoteMediaBean;
import com.tuya.tuyalock.videolock.business.WiFiLockBusiness;
import com.tuya.tuyalock.videolock.enums.FileTypeEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频门锁业务类
 */
public class TuyaVideoLockModel {
    private final String TAG = "TuyaVideoLockModel";
    /**
     * One business instance serves all requests, which lets onDestroy cancel them together.
     */
    private WiFiLockBusiness wiFiLockBusiness;

    public TuyaVideoLockModel() {
        wiFiLockBusiness = new WiFiLockBusiness();
    }

    /**
     * @param type        图片类型或者视频类型
     */
    public void getLatestPicture(String devId, FileTypeEnum type, ITuyaResultCallback<FileBucketInfoBean> callback) {
        // type.getType() supplies the file type value sent with the request.
        wiFiLockBusiness.getLatestPictureInfo(devId, type.getType(), new Business.ResultListener<FileBucketInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, FileBucketInfoBean bean, String s) {
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, FileBucketInfoBean bean, String s) {
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    public void getPictureAndVideo(String devId, String startTime, String endTime, String fileBucket, String filePath, ITuyaResultCallback<RemoteMediaBean> callback) {
        // The bucket and path are passed through as given; the manager supplies empty strings for
        // both.
        wiFiLockBusiness.getRemotePicture(devId, startTime,endTime,fileBucket,filePath, new Business.ResultListener<RemoteMediaBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RemoteMediaBean bean, String i) {
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RemoteMediaBean bean, String i) {
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    public void onDestroy() {
        // Pending requests are cancelled before the business object itself is destroyed.
        wiFiLockBusiness.cancelAll();
        wiFiLockBusiness.onDestroy();
    }


    /**
     * 解析212
     * @param  dpStr 212的dp
     */
    public FileBucketInfoBean parseDP212Value(String dpStr) {
        // Empty input returns an empty bean. After a JSON error, the bean keeps whatever fields
        // were set before the error, so the method never returns null.
        FileBucketInfoBean tuyaLockCloudStorageBean = new FileBucketInfoBean();
        if (TextUtils.isEmpty(dpStr)) {
            return tuyaLockCloudStorageBean;
        }
        // The DP carries JSON as hex text; the decoded bytes become a string using the platform
        // default charset.
        byte[] data = HexUtil.hexStringToBytes(dpStr);
        String jsonData = new String(data);
        L.i(TAG, "jsonData:" + jsonData);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
            String version = jsonObject.getString("v");
            // Version "5.0" lists each file as [bucket, path, key]; for example,
            // {"v":"5.0","files":[["b","p","k"]]} gives bucket b, path p and key k. Any other
            // version keeps the bucket in the top-level parseBucket field and each file as [path,
            // key]. Both layouts read only the first file entry.
            if ("5.0".equals(version)) {
                JSONArray files = jsonObject.getJSONArray("files");
                if (files.length() > 0) {
                    JSONArray file = files.getJSONArray(0);
                    tuyaLockCloudStorageBean.setBucket(file.getString(0));
                    tuyaLockCloudStorageBean.setFileKey(file.getString(2));
                    tuyaLockCloudStorageBean.setFilePath(file.getString(1));
                }
            } else {
                String parseBucket = jsonObject.getString("parseBucket");
                JSONArray files = jsonObject.getJSONArray("files");
                if (files.length() > 0) {
                    JSONArray file = files.getJSONArray(0);
                    tuyaLockCloudStorageBean.setBucket(parseBucket);
                    tuyaLockCloudStorageBean.setFileKey(file.getString(1));
                    tuyaLockCloudStorageBean.setFilePath(file.getString(0));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.e(TAG, "json parse exception:" + jsonData);
        }
        return tuyaLockCloudStorageBean;
    }


    public void remoteLock(String devId, boolean lock, boolean b, IResultCallback callback) {
        // Both flags are passed through unchanged; the Boolean result is not inspected, so any
        // success response becomes a plain onSuccess.
        wiFiLockBusiness.remoteUnlock(devId, lock, b, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String error) {
                if (null != callback) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String error) {
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });
    }


}
