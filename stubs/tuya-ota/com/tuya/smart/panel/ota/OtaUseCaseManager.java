// Stand-in for the smart-home SDK's OTA bundle (not served): hands out the upgrade use case of a
// device of the cloud stand-in, by the way the device is upgraded; null when it is not that kind
// of device (or not in the cloud).
package com.tuya.smart.panel.ota;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.api.IMeshOtaUseCase;
import com.tuya.smart.panel.ota.api.IWifiOtaUseCase;
import com.tuya.smart.panel.ota.standin.FirmwareCloud;
import com.tuya.smart.panel.ota.standin.LocalOtaUseCase;
import com.tuya.smart.panel.ota.standin.WifiOtaUseCase;
import com.tuya.smart.sdk.bean.DeviceBean;

public class OtaUseCaseManager {
    private static final OtaUseCaseManager INSTANCE = new OtaUseCaseManager();

    public static OtaUseCaseManager getInstance() {
        FirmwareCloud.getInstance();
        return INSTANCE;
    }

    private static DeviceBean device(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** any device the cloud reaches (a mesh device for its cloud-side settings too) */
    public IWifiOtaUseCase getWifiOtaUseCase(String devId) {
        return device(devId) == null ? null : new WifiOtaUseCase(devId);
    }

    public IMeshOtaUseCase getMeshOtaUseCase(String devId) {
        DeviceBean device = device(devId);
        return device != null && device.isBleMesh() ? new LocalOtaUseCase(devId) : null;
    }

    public IBleOtaUseCase getBleOtaUseCase(String devId) {
        DeviceBean device = device(devId);
        return device != null && device.isBluetooth() ? new LocalOtaUseCase(devId) : null;
    }
}
