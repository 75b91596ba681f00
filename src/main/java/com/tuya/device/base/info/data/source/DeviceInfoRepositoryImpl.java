/*
 * Adapts the cloud business call to the repository callback. The picture file is passed on as its
 * absolute path. On success the URL text the cloud answered is passed on; on failure all error
 * details are dropped.
 */
package com.tuya.device.base.info.data.source;

import android.content.Context;

import com.tuya.device.base.info.business.DevBaseInfoBusiness;
import com.tuya.device.base.info.interactor.repository.DeviceInfoRepository;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

/**
 * Uploads a device's picture to the cloud.
 */
public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {

    /**
     * One business object per repository, created with it and used for every upload.
     */
    private final DevBaseInfoBusiness mBusiness = new DevBaseInfoBusiness();

    public DeviceInfoRepositoryImpl(Context context) {
    }

    @Override
    public void uploadDeviceImg(String devId, String devName, File imgFile, final UploadDeviceImgCallback callback) {
        mBusiness.uploadDeviceIcon(devId, devName, imgFile.getAbsolutePath(), new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                // The response, the result and the API name are not passed on; the caller only
                // learns that the upload failed.
                callback.onUploadFailure();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                // bizResult is the new picture's URL as text.
                callback.onUploadSuccess(bizResult);
            }
        });
    }
}
