// Stand-in for the smart-home cloud SDK (not served): what a camera (QR code) pairing run reports;
// onQRCodeSuccess hands the content the camera is to scan.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartCameraActivatorListener {
    void onQRCodeSuccess(String qrcodeUrl);

    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);
}
