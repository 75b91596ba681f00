// Stand-in for the smart-home cloud SDK (not served): a camera pairing run; createQRCode makes the
// content the camera scans from the phone's screen.
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator {
    void createQRCode();

    void start();

    void stop();

    void onDestroy();
}
