/*
 * Singleton ITyWifiOperate that passes a WiFi change request for one device to a
 * TyActivatorWifiOperateService. The service is found by interface name in MicroServiceManager
 * when the instance is built. The class is public, but its private constructor still limits access
 * to getInstance.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;

public class TyDeviceWifiOperateImpl implements ITyWifiOperate{

    private TyActivatorWifiOperateService mTyWifiOperateService;

    private TyDeviceWifiOperateImpl() {
        mTyWifiOperateService = (TyActivatorWifiOperateService) MicroServiceManager
                .getInstance().findServiceByInterface(TyActivatorWifiOperateService.class.getName());
    }

    public static ITyWifiOperate getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * 单例实现方式
     */
    private static class SingletonClassInstance {
        private static final TyDeviceWifiOperateImpl instance = new TyDeviceWifiOperateImpl();
    }

    @Override
    public void startWifiChangeOperate(Activity context, String devId, ITyWifiOperateCallback callback) {
        // If no service was found, the callback is never invoked.
        if (mTyWifiOperateService != null) {
            mTyWifiOperateService.startWifiChangeOperate(context, devId, callback);
        }
    }
}
