// Stand-in for the smart-home SDK's Bluetooth bundle service contract (not served): where
// modules hear of the current home's devices (BlueCommonServiceImpl is registered in
// assets/tuya_registry.properties).
package com.tuya.smart.bluet.api;

import com.tuya.smart.api.service.MicroService;

public abstract class BlueCommonService extends MicroService {
    public abstract void registerCombineDeviceListener(TuyaCombineDeviceUpdateListener listener);

    public abstract void unregisterCombineDeviceListener(TuyaCombineDeviceUpdateListener listener);
}
