/*
 * Drives firmware upgrades for mesh devices through a mesh use case looked up per device id, while
 * the inherited Wi-Fi use case still backs the no-argument startOTA and the other inherited calls.
 * Upgrade info queries, package downloads and the upgrade start go to the mesh use case, and their
 * results are forwarded to the callback passed into each call. Events from the mesh upgrade reach
 * the IOtaListener given at construction through one shared listener. The mesh use case is
 * released when the upgrade ends, either way, and in onDestroy.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.OtaUseCaseManager;
import com.tuya.smart.panel.ota.api.IMeshOtaUseCase;
import com.tuya.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.syteno.stencil.component.download.Downloader;

import java.util.List;

public class MeshOtaModel extends OTANormalModel {
    private static final String TAG = "MeshOtaModel";

    /**
     * Null when the manager has no mesh use case for this device; every mesh call here is then
     * skipped, and no callback fires.
     */
    private IMeshOtaUseCase mMeshOtaUseCase;

    private IOtaListener mOtaListener;

    public MeshOtaModel(Context context, SafeHandler safeHandler, String devId, IOTAView.IOTAControlModel model, IOtaListener otaListener) {
        super(context, safeHandler, devId, model);
        init();
        mMeshOtaUseCase = OtaUseCaseManager.getInstance().getMeshOtaUseCase(devId);
        mOtaListener = otaListener;
    }

    public void checkOTAInfo(final IUpdateInfoParse iUpdateInfoParse) {
        // If the mesh use case is missing, iUpdateInfoParse is never called back; it must be
        // non-null, because it is called without a check.
        if (mMeshOtaUseCase != null) {
            mMeshOtaUseCase.getUpgradeInfo(new ITuyaDataCallback<List<UpgradeInfoBean>>() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> result) {
                    iUpdateInfoParse.onReceivedInfo(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    iUpdateInfoParse.onError(errorCode, errorMessage);
                }

            });
        }
    }

    public void downloadUpgradePackage(final BLEUpgradeBean info, final Downloader.OnDownloaderListener downloaderListener) {
        if (mMeshOtaUseCase != null) {
            // info must be non-null, since its URL and file size are read here; each download
            // event is forwarded only when downloaderListener is non-null.
            mMeshOtaUseCase.downloadFirmware(mContext, info.getUrl(), info.getFileSize(), new OnFirmwareDownloadListener() {
                @Override
                public void onDownloadFinish(String result) {
                    if (downloaderListener != null) {
                        downloaderListener.onDownloadFinish(result);
                    }
                }

                @Override
                public void onDownloadProgress(int progress) {
                    if (downloaderListener != null) {
                        downloaderListener.onDownloadProgress(progress);
                    }
                }

                @Override
                public void onDownloadError(int code, String msg) {
                    if (downloaderListener != null) {
                        downloaderListener.onDownloadError(code, msg);
                    }
                }
            });
        }

    }

    /**
     * Translates mesh upgrade events into IOtaListener calls with a fixed first argument: 1 for
     * send success and progress, 3 for final success, 0 for failure.
     */
    private MeshUpgradeListener mListener = new MeshUpgradeListener() {

        @Override
        public void onSendSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(1);
            }
        }

        @Override
        public void onUpgrade(int progress) {
            if (mOtaListener != null) {
                mOtaListener.onProgress(1, progress);
            }
        }

        @Override
        public void onUpgradeSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(3);
            }
            // A successful upgrade releases the mesh use case here, before this model's own
            // onDestroy runs.
            if (mMeshOtaUseCase != null) {
                mMeshOtaUseCase.onDestroy();
            }
        }

        @Override
        public void onFail(String errorCode, String msg) {
            if (mOtaListener != null) {
                mOtaListener.onFailure(0, errorCode, msg);
            }
            if (mMeshOtaUseCase != null) {
                // Failure also releases the mesh use case, after the error has been reported.
                mMeshOtaUseCase.onDestroy();
            }
        }
    };

    @Override
    public void onDestroy() {
        // The superclass chain releases the Wi-Fi use case and clears the handler and control
        // model before the mesh use case is released.
        super.onDestroy();
        if (mMeshOtaUseCase != null) {
            mMeshOtaUseCase.onDestroy();
        }
    }

    public void startOTA() {
        // Runs the Wi-Fi path from OTANormalModel, with its online check and startUpgrade, not the
        // mesh upgrade.
        super.startOTA();
    }

    public void startOTA(BLEUpgradeBean upgradeInfoBean, String path) {
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);
        if (mMeshOtaUseCase != null) {
            // The path is passed through unchanged, and progress and results arrive through
            // mListener.
            mMeshOtaUseCase.startOta(upgradeInfoBean, path, mListener);
        }
    }

}
