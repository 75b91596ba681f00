// Stand-in for the camera kit's device facts (not served): a camera's device bean from the cloud.
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceInfoUtils {

    public interface GetDeviceBeanCallback {
        void success(DeviceBean bean);

        void failed(String msg, String code);
    }

    public static void getDeviceBean(String devId, GetDeviceBeanCallback callback) {
        TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                callback.success(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.failed(errorMessage, errorCode);
            }
        });
    }

    /** a camera recorded by a video recorder (NVR) it hangs off */
    public static boolean isNvrSubDevice(DeviceBean bean) {
        return bean != null && bean.getParentId() != null && !bean.getParentId().isEmpty();
    }
}
