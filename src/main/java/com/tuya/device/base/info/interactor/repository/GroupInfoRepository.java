/*
 * Hides where a group picture is stored; the callback receives the new URL or a bare failure.
 */
package com.tuya.device.base.info.interactor.repository;

import java.io.File;

/**
 * Where a group's picture is uploaded to.
 */
public interface GroupInfoRepository {

    interface UploadGroupImgCallback {
        void onUploadSuccess(String imgUrl);

        void onUploadFailure();
    }

    void uploadGroupImg(long groupId, File imgFile, UploadGroupImgCallback callback);
}
