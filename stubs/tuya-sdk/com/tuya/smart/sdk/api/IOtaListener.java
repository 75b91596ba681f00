// Stand-in for the smart-home cloud SDK (not served): what a device reports while it installs a
// firmware (the int is the stage or module the reporter names).
package com.tuya.smart.sdk.api;

public interface IOtaListener {
    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onProgress(int otaType, int progress);
}
