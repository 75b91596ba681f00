// Stand-in for the smart-home cloud SDK's device plugin contract (not served); TuyaDevicePlugin
// answers it.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;

public interface ITuyaDevicePlugin {
    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    ITuyaHomeDataManager getDataInstance();

    com.tuya.smart.sdk.api.ITuyaDevice newDeviceInstance(String devId);

    com.tuya.smart.sdk.api.ITuyaDeviceDataManager getTuyaDeviceDataInstance();

    com.tuya.smart.sdk.api.ITuyaDeviceListManager getSyteNoDeviceInstance();

    /** the cached device list (getDev(devId)): the in-memory cloud's devices */
    default ITuyaHomeDataManager getDevListCacheManager() {
        return getDataInstance();
    }
}
