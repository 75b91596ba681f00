/*
 * Uploads a group's image through the injected GroupInfoRepository and relays the outcome to the
 * caller's callback, dropping it when the callback is null.
 */
package com.tuya.device.base.info.interactor.impl;

import com.tuya.device.base.info.interactor.repository.GroupInfoRepository;
import com.tuya.device.base.info.interactor.repository.ModifyGroupInfoInteractor;

import java.io.File;

public class ModifyGroupInfoInteractorImpl implements ModifyGroupInfoInteractor {

    private final GroupInfoRepository mGroupInfoRepository;
    public ModifyGroupInfoInteractorImpl(GroupInfoRepository GroupInfoRepository) {
        mGroupInfoRepository = GroupInfoRepository;
    }

    @Override
    public void modifyGroupImg(long groupId, File imgFile, final ModifyGroupImgCallback modifyDeviceImgCallback) {

        // The failure path carries no reason, so callers only learn that the upload failed; on
        // success the URL given by the repository is passed through unchanged.
        mGroupInfoRepository.uploadGroupImg(groupId, imgFile, new GroupInfoRepository.UploadGroupImgCallback() {
            @Override
            public void onUploadSuccess(String imgUrl) {
                if (modifyDeviceImgCallback != null){
                    modifyDeviceImgCallback.onModifyGroupImgSuccess(imgUrl);
                }
            }

            @Override
            public void onUploadFailure() {
                if (modifyDeviceImgCallback != null){
                    modifyDeviceImgCallback.onModifyGroupImgFailure();
                }
            }
        });
    }
}
