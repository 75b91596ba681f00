/*
 * Model side of the BLE firmware upgrade screen, wrapping the per-device BLE OTA use case. It
 * checks for upgrades and downloads firmware, then reports each outcome with the message codes
 * defined on FirmwareUpgradeBLEPresenter. The handler passed in carries those results to the
 * presenter's handleMessage. Every call goes through one use-case field, which may be null.
 */
package com.tuya.smart.bleota.model;

import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bleota.presenter.FirmwareUpgradeBLEPresenter;
import com.tuya.smart.panel.ota.OtaUseCaseManager;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public class FirmwareUpgradeBLEModel extends BaseModel implements IFirmwareUpgradeBLEModel {
    private IBleOtaUseCase mBleOtaUseCase;

    public FirmwareUpgradeBLEModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        // The manager may return null for this device, so each method checks the field before
        // using it.
        mBleOtaUseCase = OtaUseCaseManager.getInstance().getBleOtaUseCase(devId);
    }

    @Override
    public void bleFirmwareUpgradeCheck(String devID) {
        // When the use case is null, nothing is reported, so the presenter gets neither a success
        // nor a failure message.
        if (mBleOtaUseCase != null)
            mBleOtaUseCase.getBleUpgradeInfo(new ITuyaDataCallback<List<BLEUpgradeBean>>() {
                @Override
                public void onSuccess(List<BLEUpgradeBean> result) {
                    resultSuccess(FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_SUCC, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL, errorCode, errorMessage);
                }
            });
    }

    @Override
    public void downloadUpgradePackage(final BLEUpgradeBean info) {
        // A size of zero or less is rejected before any download starts, reported as a download
        // failure with error code "0".
        if (info.getFileSize() <= 0) {
            resultError(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, String.valueOf(0), "file size is zero ");
            return;
        }
        if (mBleOtaUseCase != null) {
            mBleOtaUseCase.downloadFirmware(mContext, info.getUrl(), info.getFileSize(), new OnFirmwareDownloadListener() {
                @Override
                public void onDownloadProgress(int progress) {

                }

                @Override
                public void onDownloadError(int errorCode, String error) {
                    resultError(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, String.valueOf(errorCode), error);
                }

                @Override
                public void onDownloadFinish(String file) {
                    // The use case can be null by the time the download finishes; in that case the
                    // finish is dropped without any report.
                    if (mBleOtaUseCase == null) {
                        return;
                    }
                    // A downloaded file only counts as a success once the use case has checked it
                    // against the upgrade info.
                    if (mBleOtaUseCase.checkFirmwareFile(file, info)) {
                        // The success payload packs the version and file path into one string,
                        // e.g. version "2.1" and file "/d/fw.bin" become "2.1#/d/fw.bin".
                        String result = info.getVersion() + "#" + file;
                        resultSuccess(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC, result);
                    } else {
                        resultError(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, "1100", "file check fail");
                    }
                }
            });
        }
    }


    @Override
    public IBleOtaUseCase obtainBleOtaUseCase() {
        return mBleOtaUseCase;
    }

    /**
     * Releases the use case; the field keeps its reference afterwards.
     */
    @Override
    public void onDestroy() {
        if (mBleOtaUseCase != null) {
            mBleOtaUseCase.onDestroy();
        }
    }
}
