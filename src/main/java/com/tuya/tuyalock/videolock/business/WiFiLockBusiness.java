/*
 * Sends three lock API requests, each built the same way: an ApiParams with an API name and
 * version, the arguments added as post data, then an asynchronous request whose reply goes to the
 * caller's listener. The latest-picture call parses its reply into FileBucketInfoBean, the picture
 * call into RemoteMediaBean, and the unlock call into a Boolean. Nothing is kept between calls.
 */
package com.tuya.tuyalock.videolock.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.tuyalock.videolock.bean.FileBucketInfoBean;
import com.tuya.tuyalock.videolock.bean.RemoteMediaBean;

public class WiFiLockBusiness extends Business {

    /**
     * 远程开门
     */
    private final String REMOTE_UNLOCK = "tuya.m.device.lock.remote.unlock";
    /**
     * 获取指定拍照信息
     */
    private final String GET_REMOTE_PICTURE = "tuya.m.device.lock.media.path";
    /**
     * 获取最新拍照信息
     */
    private final String GET_LATEST_PICTURE_INFO = "tuya.m.device.lock.media.path.latest";

    /**
     * Uses API version 1.0, while the other two calls use 2.0. fileType is sent exactly as given,
     * with no range check here.
     */
    public void getLatestPictureInfo(String devId, int fileType, ResultListener<FileBucketInfoBean> listener) {
        TuyaApiParams params = new ApiParams(GET_LATEST_PICTURE_INFO, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("fileType", fileType);
        asyncRequest(params, FileBucketInfoBean.class, listener);
    }

    /**
     * 获取拍照图片
     */
    public void getRemotePicture(String devId, String bucket, String filePath, String mediaBucket, String mediaPath, ResultListener<RemoteMediaBean> listener) {
        // All four location strings go out unchecked. bucket and filePath share their names with
        // fields of FileBucketInfoBean, and the reply is parsed into RemoteMediaBean.
        TuyaApiParams params = new ApiParams(GET_REMOTE_PICTURE, "2.0");
        params.putPostData("devId", devId);
        params.putPostData("bucket", bucket);
        params.putPostData("filePath", filePath);
        params.putPostData("mediaBucket", mediaBucket);
        params.putPostData("mediaPath", mediaPath);
        asyncRequest(params, RemoteMediaBean.class, listener);
    }

    /**
     * 远程开门
     */
    public void remoteUnlock(String devId, boolean open, boolean confirm, ResultListener<Boolean> listener) {
        // open and confirm are sent as two separate booleans. asyncRequestBoolean hands the reply
        // to the listener as a Boolean rather than as a bean.
        TuyaApiParams params = new ApiParams(REMOTE_UNLOCK, "2.0");
        params.putPostData("devId", devId);
        params.putPostData("open", open);
        params.putPostData("confirm", confirm);
        asyncRequestBoolean(params, listener);
    }

}
