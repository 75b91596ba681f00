/*
 * Produces a QR code URL for camera pairing. It builds a camera activator from the Wi-Fi SSID,
 * password and token, then calls createQRCode, whose listener results are forwarded to the
 * caller's IDataCallBack. Only the QR code URL and errors are forwarded; the activation-success
 * callback is empty.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraQRCodeModel implements ICameraQRCodeModel {


    @Override
    public void createQRCodeUrl(String ssid, String pass, String token, final IDataCallBack callBack) {
        TyActivatorDeviceCoreKit.INSTANCE.getActivatorInstance()
                .newCameraDevActivator(new TuyaCameraActivatorBuilder().setSsid(ssid).setPassword(pass).setToken(token).setListener(new ITuyaSmartCameraActivatorListener() {
            @Override
            public void onQRCodeSuccess(String qrcodeUrl) {
                // The URL is passed on as is, with no empty check.
                callBack.onSuccess(qrcodeUrl);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callBack.onError(errorCode,errorMsg);
            }

            @Override
            public void onActiveSuccess(DeviceBean devResp) {

            }
        })).createQRCode();
    }

}
