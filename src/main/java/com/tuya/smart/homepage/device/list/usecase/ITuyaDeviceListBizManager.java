/*
 * Groups the two use cases a home page needs: loading the device list, and reacting to a family
 * switch.
 */
package com.tuya.smart.homepage.device.list.usecase;

import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;

/**
 * The use cases of the home device list.
 */
public interface ITuyaDeviceListBizManager {
    ITuyaDeviceListUseCase getDeviceListUseCase();

    ITuyaFamilyUseCase getFamilyUseCase();
}
