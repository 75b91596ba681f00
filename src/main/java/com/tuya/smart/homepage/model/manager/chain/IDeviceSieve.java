/*
 * DeviceDataManager gets a sieve by home id from DeviceSieveFactory and passes it a copy of the
 * home's devices.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * A home's device filters, applied in turn to its whole device list.
 */
public interface IDeviceSieve {

    @NonNull
    List<DeviceBean> sieve(@NonNull List<DeviceBean> originalList);

    interface Factory {
        IDeviceSieve make(Long homeId);
    }
}
