/*
 * Cloud playback camera that shows frames and saves snapshots at a custom size taken from the
 * device's resolution DP. The size is looked up once in createCloudDevice, so frames and snapshots
 * before that call keep their own size. Each frame gets the show size before it goes to the
 * monitor listener. The P2P camera listener receives a frame only when its timestamp differs from
 * the last one passed on.
 */
package com.tuya.smart.camera.biz.impl;

import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera;
import com.tuya.smart.camera.utils.chaos.L;

import java.nio.ByteBuffer;

public class InternalTYCloudCamera extends TYCloudCamera {
    /**
     * Holds width then height, or null when no custom size applies.
     */
    private int[] customResolutions;
    /**
     * Timestamp of the last frame passed to mOnP2PCameraListener. As a long field it starts at 0.
     */
    private long curr;
    private static final String TAG = "InternalTYCloudCamera";

    @Override
    public void createCloudDevice(String sdId, String mDevId) {
        super.createCloudDevice(sdId, mDevId);
        // The display size comes from the clarity-4 entry of the device's resolution DP. The
        // lookup always returns a two-element array; {0, 0}, when nothing matches, is not kept.
        customResolutions = IPCDeviceUtil.getCustomResolutionsByClarity(4, IPCDeviceUtil.getSupportViewResolution(mDevID));
        if (customResolutions[0] <= 0 || customResolutions[1] <= 0) {
            customResolutions = null;
        }
    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo tuyaFrameInfo, Object camera) {
        // Without a monitor listener or frame info, the frame reaches neither listener.
        if (monitorRegistorIOTCListener != null && tuyaFrameInfo != null) {
            if (customResolutions != null && customResolutions.length == 2) {
                tuyaFrameInfo.setShowWidth(customResolutions[0]);
                tuyaFrameInfo.setShowHeight(customResolutions[1]);
            }
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, tuyaFrameInfo, camera);
            // Frames with a repeated timestamp still reach the monitor listener but not this
            // listener. For example, frames stamped 0, 100, 100 and 133 reach it only for 100 and
            // 133, since curr already starts at 0.
            if (curr == -1 || curr != tuyaFrameInfo.getTimeStamp()) {
                curr = tuyaFrameInfo.getTimeStamp();
                L.i(TAG, "receiveFrameYUVData timestamp " + tuyaFrameInfo.getTimeStamp());
                OnP2PCameraListener listener = mOnP2PCameraListener;
                if (listener != null) {
                    // This listener gets the frame's own width and height, not the custom show
                    // size set above.
                    listener.onReceiveFrameYUVData(sessionId, y, u, v, tuyaFrameInfo.getWidth(), tuyaFrameInfo.getHeight(), tuyaFrameInfo.getFrameRate(), tuyaFrameInfo.getIsKeyFrame(), tuyaFrameInfo.getTimeStamp(), tuyaFrameInfo.getProgress(), tuyaFrameInfo.getDuration(), camera);
                }
            }
        }
    }

    @Override
    public int snapshot(final String path, final OperationDelegateCallBack callBack) {
        // The image saved at data is scaled to the custom size first. Then the caller's callback
        // is notified. Failures pass through unchanged.
        return super.snapshot(path, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (customResolutions != null && customResolutions.length == 2) {
                    MediaFileUtils.scaleImageFile(data, customResolutions[0], customResolutions[1]);
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }
}
