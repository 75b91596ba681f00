/*
 * Adapts the cloud business call to the group repository callback. The file goes out as its
 * absolute path together with the group id. Success passes on the answered URL, and failure
 * carries no details.
 */
package com.tuya.device.base.info.data.source;

import android.content.Context;

import com.tuya.device.base.info.business.DevBaseInfoBusiness;
import com.tuya.device.base.info.interactor.repository.GroupInfoRepository;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

/**
 * Uploads a group's picture to the cloud.
 */
public class GroupInfoRepositoryImpl implements GroupInfoRepository {

    /**
     * One business object per repository, reused for every group upload.
     */
    private final DevBaseInfoBusiness mBusiness = new DevBaseInfoBusiness();

    public GroupInfoRepositoryImpl(Context context) {
    }

    @Override
    public void uploadGroupImg(long groupId, File imgFile, final UploadGroupImgCallback callback) {
        mBusiness.uploadGroupIcon(groupId, imgFile.getAbsolutePath(), new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                // Error details stay here; the callback only hears that the upload failed.
                callback.onUploadFailure();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                // bizResult is the uploaded picture's URL.
                callback.onUploadSuccess(bizResult);
            }
        });
    }
}
