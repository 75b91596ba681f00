// Stand-in for the camera kit's device control (not served): the answer to setting a data point.
package com.tuya.smart.camera.devicecontrol.operate;

public interface IPublishDpsCallback {
    void onPublishDpsSuccess();

    void onPublishDpsFail(String errorCode, String errorMsg);
}
