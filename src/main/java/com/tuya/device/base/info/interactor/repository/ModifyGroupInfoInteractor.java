/*
 * Groups can only get a new picture from a file; success gives the resulting icon URL and failure
 * gives nothing.
 */
package com.tuya.device.base.info.interactor.repository;

import java.io.File;

/**
 * The group icon: a new picture.
 */
public interface ModifyGroupInfoInteractor {

    interface ModifyGroupImgCallback {
        void onModifyGroupImgSuccess(String iconUrl);

        void onModifyGroupImgFailure();
    }

    void modifyGroupImg(long groupId, File imgFile, ModifyGroupImgCallback callback);
}
