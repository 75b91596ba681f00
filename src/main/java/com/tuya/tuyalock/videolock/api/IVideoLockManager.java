/*
 * The entry point for one video lock. getIPCManager hands out its camera, and
 * registerLockReportListener takes a listener that unRegisterLockReportListener drops with no
 * argument. Media lookups answer through ITuyaResultCallback: either the latest item of a
 * FileTypeEnum kind, or everything between two times passed as strings.
 */
package com.tuya.tuyalock.videolock.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.tuyalock.videolock.bean.FileBucketInfoBean;
import com.tuya.tuyalock.videolock.bean.RemoteMediaBean;
import com.tuya.tuyalock.videolock.enums.FileTypeEnum;

/**
 * A video lock: its camera, its reports, locking from afar, the double lock, a new photo, and the
 * media it stored.
 */
public interface IVideoLockManager {
    IIPCManager getIPCManager();

    void registerLockReportListener(ILockReportListener listener);

    void unRegisterLockReportListener();

    void remoteLock(boolean lock, boolean open, IResultCallback callback);

    void forceLock(boolean lock, IResultCallback callback);

    void reTakePhoto(boolean retake, IResultCallback callback);

    void getLatestPicture(FileTypeEnum type, ITuyaResultCallback<FileBucketInfoBean> callback);

    void getPictureAndVideo(String beginTime, String endTime, ITuyaResultCallback<RemoteMediaBean> callback);

    void onDestroy();
}
