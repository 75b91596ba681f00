/*
 * Returns nothing: the content built from SSID, password and token arrives through the given
 * IDataCallBack.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.relation.api.callback.IDataCallBack;

/**
 * Makes the content of the QR code a camera scans.
 */
public interface ICameraQRCodeModel {
    void createQRCodeUrl(String ssid, String pass, String token, IDataCallBack callBack);
}
