/*
 * Device icon operations with two callback styles. The default-icon check and the reset use the
 * SDK's data callback. Setting a picture or a cloud icon uses ModifyDeviceImgCallback, which
 * answers the icon URL in use.
 */
package com.tuya.device.base.info.interactor.repository;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

/**
 * The device icon: whether it is the product's default, a new picture, a cloud icon, or back to
 * the default.
 */
public interface ModifyDevInfoInteractor {

    interface ModifyDeviceImgCallback {
        void onModifyDeviceImgSuccess(String iconUrl);

        void onModifyDeviceImgFailure();
    }

    void isDefaultIcon(String devId, ITuyaDataCallback<Boolean> callback);

    void modifyDeviceImg(String devId, String devName, File imgFile, ModifyDeviceImgCallback callback);

    /**
     * iconUrl is the path of one of the product's cloud icons.
     */
    void modifyDeviceImgForDefaultIcon(String devId, String devName, String iconUrl, ModifyDeviceImgCallback callback);

    /**
     * Answers the restored icon as text.
     */
    void resetDefaultIcon(String devId, ITuyaDataCallback<String> callback);
}
