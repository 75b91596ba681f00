/*
 * Wraps device-icon server calls and image uploads behind ModifyDevInfoInteractor, turning their
 * listener results into the caller's callbacks. Icon queries and the default-icon update go
 * through a DevBaseInfoBusiness made in the constructor and released by onDestroy, while a picked
 * image file goes to the injected DeviceInfoRepository. Any callback argument may be null, in
 * which case the result is dropped. Failures from the repository or from the default-icon update
 * carry no error detail.
 */
package com.tuya.device.base.info.interactor.impl;

import com.alibaba.fastjson.JSONObject;
import com.tuya.device.base.info.business.DevBaseInfoBusiness;
import com.tuya.device.base.info.interactor.repository.DeviceInfoRepository;
import com.tuya.device.base.info.interactor.repository.ModifyDevInfoInteractor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

public class ModifyDevInfoInteractorImpl implements ModifyDevInfoInteractor {

    /**
     * Used only by modifyDeviceImg, to upload a local image file.
     */
    private final DeviceInfoRepository mUploadDeviceInfoRepository;
    /**
     * Used for every network call except the file upload; onDestroy frees it and nothing in this
     * class makes a new one.
     */
    private DevBaseInfoBusiness panelMoreBusiness;

    public ModifyDevInfoInteractorImpl(DeviceInfoRepository uploadDeviceInfoRepository) {
        mUploadDeviceInfoRepository = uploadDeviceInfoRepository;
        panelMoreBusiness = new DevBaseInfoBusiness();
    }

    @Override
    public void isDefaultIcon(String devId, final ITuyaDataCallback<Boolean> callback) {
        // Resolves to the boolean under defaultIcon in the response; a server failure passes the
        // response's own error code and message through unchanged.
        panelMoreBusiness.isDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String api) {

                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String api) {

                if (callback != null) {
                    // An empty body and a body without the defaultIcon key are both reported as
                    // error 300000 with message data error, never as false.
                    if (bizResult == null) {
                        callback.onError("300000", "data error");
                        return;
                    }

                    if (!bizResult.containsKey("defaultIcon")) {
                        callback.onError("300000", "data error");
                        return;
                    }

                    callback.onSuccess(bizResult.getBoolean("defaultIcon"));

                }
            }
        });
    }

    @Override
    public void modifyDeviceImg(String devId, String devName, File imgFile, final ModifyDeviceImgCallback modifyDeviceImgCallback) {
        mUploadDeviceInfoRepository.uploadDeviceImg(devId, devName, imgFile, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void onUploadSuccess(String imgUrl) {
                if (modifyDeviceImgCallback != null) {
                    modifyDeviceImgCallback.onModifyDeviceImgSuccess(imgUrl);
                }
            }

            @Override
            public void onUploadFailure() {
                if (modifyDeviceImgCallback != null) {
                    modifyDeviceImgCallback.onModifyDeviceImgFailure();
                }
            }
        });
    }

    @Override
    public void modifyDeviceImgForDefaultIcon(String devId, String devName, final String iconUrl, final ModifyDeviceImgCallback modifyDeviceImgCallback) {
        // The URL is sent as a string instead of uploading a file, and the listener's Boolean
        // result is ignored on both paths.
        panelMoreBusiness.uploadDeviceForLocalFile(devId, devName, iconUrl, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String api) {
                if (modifyDeviceImgCallback != null) {
                    modifyDeviceImgCallback.onModifyDeviceImgFailure();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String api) {
                if (modifyDeviceImgCallback != null) {
                    // Success echoes the iconUrl given by the caller, so the reported URL is the
                    // one requested, not one read back from the server.
                    modifyDeviceImgCallback.onModifyDeviceImgSuccess(iconUrl);
                }
            }
        });
    }

    /**
     * Releases the business object shared by isDefaultIcon, modifyDeviceImgForDefaultIcon and
     * resetDefaultIcon.
     */
    public void onDestroy() {
        panelMoreBusiness.onDestroy();
    }

    @Override
    public void resetDefaultIcon(String devId, final ITuyaDataCallback<String> callback) {
        // Same shape as isDefaultIcon, but the success value is the string under newIcon; a
        // missing body or a missing key again yields error 300000 with message data error.
        panelMoreBusiness.resetDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String api) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String api) {
                if (callback != null) {
                    if (bizResult == null) {
                        callback.onError("300000", "data error");
                        return;
                    }

                    if (!bizResult.containsKey("newIcon")) {
                        callback.onError("300000", "data error");
                        return;
                    }

                    callback.onSuccess(bizResult.getString("newIcon"));

                }
            }
        });
    }
}
