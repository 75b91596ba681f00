/*
 * Wi-Fi OTA model that wraps the IWifiOtaUseCase calls and turns their outcomes into status
 * reports for the IOTAView control model. Before starting an upgrade it checks that the device is
 * online in the cloud. Once initListener is called it also acts as the use case's status listener,
 * passing every status to the control model on the Activity's UI thread. The device bean is read
 * from the device list cache in each constructor, and re-read only when init() runs again, so the
 * online and dual-mode checks use that snapshot. onDestroy releases the use case and clears the
 * handler and control model, after which forwarded statuses are dropped.
 */
package com.tuya.smart.panel.newota.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.ota.R;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panel.newota.business.OtaMqttBusiness;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.api.IWifiOtaUseCase;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class OTANormalModel extends OTABaseModel implements IOtaStatusListener {

    private static final String TAG = "OTANormalModel";

    /**
     * Cached snapshot of the device; null when the plugin is missing or the device is not in the
     * cache.
     */
    DeviceBean deviceBean;

    public OTANormalModel(Context context, SafeHandler safeHandler, String devId, IOTAView.IOTAControlModel model) {
        super(context, safeHandler, devId, model);
        init();
    }

    private boolean checkDevNetwok() {
        // A null bean counts as offline, so startOTA then reports a network error.
        if (deviceBean != null && deviceBean.isCloudOnline()) {
            return true;
        }
        return false;
    }

    private boolean isWifiBleDevice() {
        if (deviceBean == null) {
            return false;
        }
        // True only for a Bluetooth device whose product bean exists and reports Wi-Fi support.
        return deviceBean.isBluetooth() && (deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi());
    }

    @Override
    public void startOTA() {
        if (checkDevNetwok()) {
            // The device is online but no use case exists: return without any status report.
            if (mOtaUseCase == null) {
                return;
            }
            // Reports status 0, with otaType -1 and no payload, right after startUpgrade and
            // before any status comes from the use case.
            mOtaUseCase.startUpgrade();
            if (mModel != null) {
                mModel.onStatusChanged(0, -1, mDevId, null);
            }
        } else {
            // device is offline: report a failure with a network error message
            if (mModel != null) {
                // Example: bean isBluetooth true, product hasWifi true, isCloudOnline false gives
                // status 10 with the dual-mode network error message inside a Result whose first
                // argument is null.
                if (isWifiBleDevice()) {
                    mModel.onStatusChanged(10, -1, mDevId, new Result(null, mContext.getString(R.string.dualmode_equipment_network_error)));
                } else {
                    mModel.onStatusChanged(10, -1, mDevId, new Result(null, mContext.getString(R.string.equipment_network_error)));
                }
            }
        }
    }

    public void cancelFirmwareUpgrade(final int otaType) {
        if (mOtaUseCase != null) {
            // Success reports 19 with no data and failure reports 18 with the code and message,
            // both through the inherited resultSuccess and resultError.
            mOtaUseCase.cancelDeviceWakeup(otaType, new IResultCallback() {
                @Override
                public void onSuccess() {
                    resultSuccess(19, null);
                }

                @Override
                public void onError(String code, String error) {
                    resultError(18, code, error);
                }
            });
        }
    }

    public void checkOTAInfo(final IUpdateInfoParse iUpdateInfoParse) {
        // Unlike the mesh variant, a null iUpdateInfoParse is tolerated here; without a use case
        // nothing is called back.
        if (mOtaUseCase != null) {
            mOtaUseCase.getUpgradeInfo(new ITuyaDataCallback<List<UpgradeInfoBean>>() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> result) {
                    if (iUpdateInfoParse != null)
                        iUpdateInfoParse.onReceivedInfo(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (iUpdateInfoParse != null)
                        iUpdateInfoParse.onError(errorCode, errorMessage);
                }

            });
        }
    }

    public void getAutoUpgradeState(final ITuyaDataCallback<Integer> callback) {
        if (mOtaUseCase != null) {
            mOtaUseCase.getAutoUpgradeStatus(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    public void switchAutoUpgradeState(int enable, final IResultCallback callback) {
        if (mOtaUseCase != null) {
            // enable is passed through unchanged; the callback may be null.
            mOtaUseCase.switchAutoUpgradeStatus(enable, new IResultCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin == null) {
            return null;
        }
        return iTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * Runs after the base constructor; a missing bean is only logged, and later checks then treat
     * the device as offline and not dual-mode.
     */
    public void init() {
        deviceBean = getDeviceBean(mDevId);
        if (deviceBean == null) {
            L.d(TAG, "devicebean == null");
        }
    }

    @Override
    public void initListener() {
        if (mOtaUseCase != null) {
            // Registers this model so the use case's status events reach onStatusChanged; without
            // this, only the statuses sent by startOTA and the election request reach mModel.
            mOtaUseCase.setOtaStatusListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // The superclass has already released the use case; this model then releases it again
        // before clearing its references.
        super.onDestroy();
        if (mOtaUseCase != null) {
            mOtaUseCase.onDestroy();
        }
        mHandler = null;
        // Clearing mModel makes callbacks and UI-thread runnables that run later skip their
        // reports.
        mModel = null;
    }

    /**
     * Lets callers of the constructors that leave mModel unset supply a receiver, or swap it
     * later.
     */
    public void setListener(IOTAView.IOTAControlModel model) {
        mModel = model;
    }

    public void sendElectionOtaNotification() {
        // Only a sub-device with a non-empty parent id gets the request; otherwise nothing is sent
        // and no status is reported.
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            // The MQTT request goes to the parent device and carries this device's node id.
            new OtaMqttBusiness().sendElectionOtaMqttToDevice(deviceBean.getParentDevId(), deviceBean.getNodeId(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "start to election and ota");
                    if (mModel != null) {
                        mModel.onStatusChanged(0, -1, mDevId, null);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    // A failed send is only logged; mModel gets no status.
                    L.w(TAG, "send ota failed, code: " + code + ", msg: " + error);
                }
            });
        }
    }

    @Override
    public void onStatusChanged(final int status, final int otaType, String devId, final Object obj) {
        L.i(TAG, "ota status received, status: " + status + ", type: " + otaType + ", devId: " + devId + ", obj: " + obj);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because onDestroy may clear mModel between posting
                // and running.
                if (mModel != null) {
                    mModel.onStatusChanged(status, otaType, mDevId, obj);
                }
            }
        });
    }

    public void queryOTAProgress(int otaType, final ITuyaResultCallback<OTAProgressBean> callback) {
        if (mOtaUseCase != null) {
            // callback must be non-null because it is called without a check; if no use case
            // exists, it is never called.
            mOtaUseCase.queryUpgradeProgress(otaType, new ITuyaDataCallback<OTAProgressBean>() {
                @Override
                public void onSuccess(OTAProgressBean result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Leaves mModel null until setListener is called.
     */
    public OTANormalModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, safeHandler, devId);
        init();
    }

    public OTANormalModel(Context context, String devId) {
        super(context, devId);
        init();
    }

}
