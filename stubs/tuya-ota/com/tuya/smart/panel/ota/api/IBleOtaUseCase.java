// Stand-in for the smart-home SDK's OTA bundle (not served): the upgrade of a Bluetooth LE device,
// which the phone downloads the firmware for and sends it to.
package com.tuya.smart.panel.ota.api;

import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface IBleOtaUseCase {
    /** the device's modules with their firmware files (an ArrayList) */
    void getBleUpgradeInfo(ITuyaDataCallback<List<BLEUpgradeBean>> callback);

    void downloadFirmware(Context context, String url, long fileSize, OnFirmwareDownloadListener listener);

    /** whether the downloaded file is the firmware the info names (size and MD5) */
    boolean checkFirmwareFile(String file, BLEUpgradeBean info);

    /** sends the downloaded file (path) to the device, which installs it; otaType is the module */
    void startOta(BLEUpgradeBean info, String path, IOtaListener listener);

    void onDestroy();
}
