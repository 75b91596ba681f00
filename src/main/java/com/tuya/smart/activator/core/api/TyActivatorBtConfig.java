/*
 * Lazily created singleton that passes Bluetooth bonding requests on to a
 * TyActivatorBtConfigService. That service is looked up once through MicroServiceManager, in the
 * constructor. Each method first checks that reference for null. If it is missing, bond creation,
 * bond removal and bond-state queries report the fixed error code to their callback, the
 * capability check returns false, and the connect call does nothing.
 */
package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.activator.core.api.inter.ITyActivatorBtConfig;
import com.tuya.smart.activator.core.api.service.TyActivatorBtConfigService;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TyActivatorBtConfig implements ITyActivatorBtConfig {
    /**
     * Shared instance, built on the first getInstance call and kept in this static field from then
     * on.
     */
    private static TyActivatorBtConfig mInstance;
    private TyActivatorBtConfigService tyActivatorBtConfigService;
    /**
     * Error code given to callbacks when the service lookup found nothing.
     */
    private String btErrorCode = "04010402";

    public static TyActivatorBtConfig getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each building one.
        if (null == mInstance) {
            synchronized (TyActivatorBtConfig.class) {
                if (null == mInstance) {
                    mInstance = new TyActivatorBtConfig();
                }
            }
        }
        return mInstance;
    }

    private TyActivatorBtConfig() {
        // This is the only lookup, so a null result here stays null for every later call on the
        // shared instance.
        tyActivatorBtConfigService = (TyActivatorBtConfigService) MicroServiceManager.getInstance().findServiceByInterface(TyActivatorBtConfigService.class.getName());
    }

    @Override
    public void creatBtBond(String mac, IResultCallback bluetoothBondResponse) {
        if (null != tyActivatorBtConfigService) {
            tyActivatorBtConfigService.creatBtBond(mac, bluetoothBondResponse);
        } else {
            // The callback is called directly, so callers must pass a non-null one.
            bluetoothBondResponse.onError(btErrorCode, "tyActivatorBtConfigService is null");
        }
    }

    @Override
    public void doBTConnect(DeviceBean deviceBean, IbtConnectListener iBtConnectListener) {

        // With no service the listener is never called, so callers get no reply in that case.
        if (null != tyActivatorBtConfigService) {
            tyActivatorBtConfigService.doBTConnect(deviceBean, iBtConnectListener);
        }
    }

    @Override
    public boolean isBTCapabilitySupport(DeviceBean deviceBean) {
        if (null != tyActivatorBtConfigService) {
            return tyActivatorBtConfigService.isBTCapabilitySupport(deviceBean);
        }
        // Reports no capability when the service is absent.
        return false;
    }

    @Override
    public void queryDeviceBtInfo(String devid, ITuyaResultCallback<BluetoothBondStateBean> bluetoothBondStateResponse) {
        if (null != tyActivatorBtConfigService) {
            tyActivatorBtConfigService.queryDeviceBtInfo(devid, bluetoothBondStateResponse);
        } else {
            bluetoothBondStateResponse.onError(btErrorCode, "tyActivatorBtConfigService is null");
        }
    }


    @Override
    public void removeBtBond(String mac, IResultCallback bluetoothRemoveBondResponse) {
        if (null != tyActivatorBtConfigService) {
            tyActivatorBtConfigService.removeBtBond(mac, bluetoothRemoveBondResponse);
        } else {
            bluetoothRemoveBondResponse.onError(btErrorCode, "tyActivatorBtConfigService is null");
        }
    }
}
