// Stand-in for the smart-home SDK's OTA bundle (not served): the upgrade of a device that fetches
// its firmware from the cloud itself (Wi-Fi devices and the sub-devices of gateways).
package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface IWifiOtaUseCase {
    /** the device's modules: versions and the new firmware waiting */
    void getUpgradeInfo(ITuyaDataCallback<List<UpgradeInfoBean>> callback);

    /** the device installs every new firmware waiting; the status listener hears how it goes */
    void startUpgrade();

    void setOtaStatusListener(IOtaStatusListener listener);

    void queryUpgradeProgress(int otaType, ITuyaDataCallback<OTAProgressBean> callback);

    /** stops the upgrade of that module that has not finished yet */
    void cancelDeviceWakeup(int otaType, IResultCallback callback);

    /** whether the device's Wi-Fi reception is good enough to upgrade */
    void checkWifiSignal(ITuyaDataCallback<Boolean> callback);

    /** 1 when the device installs new firmware by itself, else 0 */
    void getAutoUpgradeStatus(ITuyaDataCallback<Integer> callback);

    void switchAutoUpgradeStatus(int enable, IResultCallback callback);

    void onDestroy();
}
