/*
 * The model behind the upgrade screen. The check answers with a list of BLEUpgradeBean and the
 * download with a "version#path" string, and the use case then sends the file at that path.
 */
package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;

/**
 * The firmware check and download of a Bluetooth LE device; answers go through the handler.
 */
public interface IFirmwareUpgradeBLEModel extends IModel {
    void bleFirmwareUpgradeCheck(String devID);

    void downloadUpgradePackage(BLEUpgradeBean info);

    /** the use case that sends the downloaded file to the device; null for a device it cannot upgrade */
    IBleOtaUseCase obtainBleOtaUseCase();
}
