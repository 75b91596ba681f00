// Stand-in for the smart-home cloud SDK (not served): what a mesh device reports while the phone
// sends it a firmware file and it installs it.
package com.tuya.smart.android.blemesh.api;

public interface MeshUpgradeListener {
    /** the file reached the device */
    void onSendSuccess();

    void onUpgrade(int progress);

    void onUpgradeSuccess();

    void onFail(String errorCode, String msg);
}
