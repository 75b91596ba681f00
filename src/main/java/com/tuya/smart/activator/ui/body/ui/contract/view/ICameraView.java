/*
 * Takes a nullable bitmap; DeviceCameraConfigActivity sets it directly on its image view.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

import android.graphics.Bitmap;

/**
 * The camera pairing screen that shows the QR code the camera scans.
 */
public interface ICameraView {
    void showQRCode(Bitmap bitmap);
}
