/*
 * Registers the lock bundle with the Optimus framework under identifier "lock" and version "1.0";
 * init does no setup.
 */
package com.tuya.smart.optimus.lock.api;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

/**
 * Registered as the ITuyaLockManager bundle; a lock panel gets a Wi-Fi lock's handle here.
 */
@TuyaOptimusService(ITuyaLockManager.class)
public class TuyaLockManager extends AbstractOptimusManager implements ITuyaLockManager {

    @Override
    public void init(Context context) {
    }

    @Override
    public Object identifier() {
        return "lock";
    }

    @Override
    public String version() {
        return "1.0";
    }

    @Override
    public ITuyaWifiLock getWifiLock(String devId) {
        // A new object on every call, so two calls for one device give two separate handles.
        return new TuyaWifiLockDevice(devId);
    }
}
