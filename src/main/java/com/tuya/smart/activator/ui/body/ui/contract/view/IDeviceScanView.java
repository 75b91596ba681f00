/*
 * Callbacks for a bind started from a scan: loading shown and hidden, then success, or failure
 * with a message.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The screen that pairs a device by its scanned QR code (Bluetooth, GPRS, NB).
 */
public interface IDeviceScanView {
    void showLoading();

    void hideLoading();

    void showSuccessView();

    void showFailureView(String msg);
}
