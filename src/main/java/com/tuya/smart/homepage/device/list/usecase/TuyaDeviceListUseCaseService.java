/*
 * A micro service base; the implementation decides whether the context matters and which manager
 * it returns.
 */
package com.tuya.smart.homepage.device.list.usecase;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * The home device list's business service: hands out the use cases of the device list.
 */
public abstract class TuyaDeviceListUseCaseService extends MicroService {
    public abstract ITuyaDeviceListBizManager getDeviceListBizManager(Context context);
}
