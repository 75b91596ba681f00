// Stand-in for the smart-home SDK's OTA bundle (not served): the upgrade of a mesh device, which
// the phone downloads the firmware for and sends it to.
package com.tuya.smart.panel.ota.api;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface IMeshOtaUseCase {
    /** the device's modules, each a BLEUpgradeBean with its firmware file */
    void getUpgradeInfo(ITuyaDataCallback<List<UpgradeInfoBean>> callback);

    void downloadFirmware(Context context, String url, long fileSize, OnFirmwareDownloadListener listener);

    /** sends the downloaded file (path) to the device, which installs it */
    void startOta(BLEUpgradeBean info, String path, MeshUpgradeListener listener);

    void onDestroy();
}
