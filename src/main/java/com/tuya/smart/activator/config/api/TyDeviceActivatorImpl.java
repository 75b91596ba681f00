/*
 * Singleton ITyActivator that forwards startActivator to a TyDeviceActivatorService looked up by
 * its interface name in MicroServiceManager. The lookup runs once, when the instance is created,
 * so a service registered after that is not picked up.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

class TyDeviceActivatorImpl implements ITyActivator {

    private TyDeviceActivatorService mTyDeviceActivatorService;

    private TyDeviceActivatorImpl() {
        // A null lookup result is kept as is and turns startActivator into a no-op.
        mTyDeviceActivatorService = (TyDeviceActivatorService) MicroServiceManager
                .getInstance().findServiceByInterface(TyDeviceActivatorService.class.getName());
    }

    public static ITyActivator getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * 单例实现方式
     */
    private static class SingletonClassInstance {
        private static final TyDeviceActivatorImpl instance = new TyDeviceActivatorImpl();
    }

    @Override
    public void startActivator(Activity context, List<DeviceBean> devs, IResponse response) {
        // With no service found, the call returns without ever invoking response.
        if (mTyDeviceActivatorService != null) {
            mTyDeviceActivatorService.startActivator(context, devs, response);
        }
    }
}
