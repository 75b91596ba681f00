/*
 * Callback for a help page address fetched from the cloud.
 */
package com.tuya.smart.activator.ui.kit.inter;

/**
 * A help page address from the cloud: code "0" with the url, otherwise the error.
 */
public interface IUrlResponse {
    void onResponse(String errorCode, String errorMsg, String url);
}
