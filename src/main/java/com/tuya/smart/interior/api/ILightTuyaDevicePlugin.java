/*
 * Light-specific device plugin contract. It re-declares the cache manager and home data factories
 * from the parent and adds a light group factory keyed by id.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

public interface ILightTuyaDevicePlugin extends ITuyaDevicePlugin {

    @Override
    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    @Override
    ITuyaHomeDataManager getDataInstance();

    ILightTuyaGroup newGroupInstance(long groupId);

}
