/*
 * Hides where a device picture is stored; the callback gets either the new picture's URL or a bare
 * failure.
 */
package com.tuya.device.base.info.interactor.repository;

import java.io.File;

/**
 * Where a device's picture is uploaded to.
 */
public interface DeviceInfoRepository {

    interface UploadDeviceImgCallback {
        void onUploadSuccess(String imgUrl);

        void onUploadFailure();
    }

    void uploadDeviceImg(String devId, String devName, File imgFile, UploadDeviceImgCallback callback);
}
