// Part of the stand-in for the smart-home SDK's OTA bundle (not served): the cloud-path upgrade of
// one device of the cloud stand-in (FirmwareCloud). Answers come on the main thread; the status
// listener hears the device's install (IOtaStatusListener's statuses).
package com.tuya.smart.panel.ota.standin;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IWifiOtaUseCase;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class WifiOtaUseCase implements IWifiOtaUseCase {
    private final String devId;
    private final FirmwareCloud cloud = FirmwareCloud.getInstance();
    private IOtaStatusListener listener;

    private final FirmwareCloud.Watcher watcher = new FirmwareCloud.Watcher() {
        @Override
        public void onProgress(int type, int progress) {
            tell(IOtaStatusListener.STATUS_UPGRADING, type, new OTAProgressBean(type, progress));
        }

        @Override
        public void onSuccess(int type, String version) {
            tell(IOtaStatusListener.STATUS_SUCCESS, type, version);
        }

        @Override
        public void onFailure(int type, String code, String error) {
            tell(IOtaStatusListener.STATUS_FAILURE, type, new Result(code, error));
        }
    };

    public WifiOtaUseCase(String devId) {
        this.devId = devId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void tell(int status, int type, Object obj) {
        IOtaStatusListener l = listener;
        if (l != null) {
            l.onStatusChanged(status, type, devId, obj);
        }
    }

    private DeviceBean device() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public void getUpgradeInfo(ITuyaDataCallback<List<UpgradeInfoBean>> callback) {
        if (device() == null) {
            post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
            return;
        }
        List<UpgradeInfoBean> info = new ArrayList<>(cloud.info(devId));
        post(() -> callback.onSuccess(info));
    }

    @Override
    public void startUpgrade() {
        Result refused = cloud.upgrade(devId);
        if (refused != null) {
            post(() -> tell(IOtaStatusListener.STATUS_FAILURE, -1, refused));
        }
    }

    @Override
    public void setOtaStatusListener(IOtaStatusListener listener) {
        this.listener = listener;
        cloud.watch(devId, watcher);
    }

    @Override
    public void queryUpgradeProgress(int otaType, ITuyaDataCallback<OTAProgressBean> callback) {
        OTAProgressBean progress = new OTAProgressBean(otaType, cloud.progress(devId, otaType));
        post(() -> callback.onSuccess(progress));
    }

    @Override
    public void cancelDeviceWakeup(int otaType, IResultCallback callback) {
        boolean cancelled = cloud.cancel(devId, otaType);
        post(() -> {
            if (cancelled) {
                callback.onSuccess();
            } else {
                callback.onError(FirmwareCloud.NOT_UPGRADING, "the module is not upgrading");
            }
        });
    }

    /** the stand-in's devices have good reception while the cloud reaches them */
    @Override
    public void checkWifiSignal(ITuyaDataCallback<Boolean> callback) {
        DeviceBean device = device();
        boolean good = device != null && device.isCloudOnline();
        post(() -> callback.onSuccess(good));
    }

    @Override
    public void getAutoUpgradeStatus(ITuyaDataCallback<Integer> callback) {
        int enable = cloud.getAutoUpgrade(devId);
        post(() -> callback.onSuccess(enable));
    }

    @Override
    public void switchAutoUpgradeStatus(int enable, IResultCallback callback) {
        if (device() == null) {
            post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
            return;
        }
        cloud.setAutoUpgrade(devId, enable);
        post(callback::onSuccess);
    }

    @Override
    public void onDestroy() {
        cloud.unwatch(devId, watcher);
        listener = null;
    }
}
