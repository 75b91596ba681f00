/*
 * Implements the Bluetooth bonding service on top of TyActivatorDeviceCoreKit.INSTANCE. Bond
 * creation and removal go to the kit's BLE operator, and bond-state lookup goes to its BLE
 * manager. doBTConnect chains these steps: it checks the device and its Bluetooth capability, then
 * queries bond state by devId. Only when that state has a MAC and is not yet paired does it create
 * a bond for that MAC. Each failing step calls the listener's error and stops; success is reported
 * only after the bond callback succeeds.
 */
package com.tuya.smart.activator.core.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.activator.core.api.service.TyActivatorBtConfigService;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TyActivatorBtConfigServiceImpl extends TyActivatorBtConfigService {

    /**
     * Instance-level log tag used by the Log and L calls below.
     */
    private String TAG = TyActivatorBtConfigServiceImpl.class.getSimpleName();
    /**
     * Same error code the facade uses, so callers see one code for local failures.
     */
    private String btErrorCode = "04010402";

    @Override
    public void creatBtBond(String mac, IResultCallback bluetoothBondResponse) {
        TyActivatorDeviceCoreKit.INSTANCE.getBleOperator().createBond(mac, bluetoothBondResponse);
    }

    /***
     * doBTConnect开始配对蓝牙
     * @param deviceBean 需要配对的设备信息
     * @param ibtConnectListener 回调
     */
    @Override
    public void doBTConnect(DeviceBean deviceBean, IbtConnectListener ibtConnectListener) {
        // The listener is used directly on every path, so it must not be null.
        if (null == deviceBean) {
            ibtConnectListener.error(btErrorCode, "doBTConnect deviceBean null");
            return;
        }
        // Any exception thrown while reading capability becomes a listener error carrying the
        // exception text, instead of reaching the caller.
        try {
            boolean isBtSupport = isBTCapabilitySupport(deviceBean);
            if (!isBtSupport) {
                ibtConnectListener.error(btErrorCode, "isBTCApabilitySupport false");
                return;
            }
        } catch (Exception e) {
            ibtConnectListener.error(btErrorCode, "isBTCApabilitySupport exception" + e.toString());
            return;
        }
        // TextUtils.isEmpty rejects both null and empty ids, since the bond-state query below
        // needs a device id.
        if (TextUtils.isEmpty(deviceBean.devId)) {
            ibtConnectListener.error(btErrorCode, "devicebean devid null");
            return;
        }

        Log.d(TAG, "有bt能力====");
        // The query result arrives through this callback; query errors are passed on with their
        // own code and message.
        queryDeviceBtInfo(deviceBean.devId, new ITuyaResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ibtConnectListener.error(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(BluetoothBondStateBean bluetoothBondStateBean) {
                if (null == bluetoothBondStateBean) {
                    ibtConnectListener.error(btErrorCode, "Bt info error bean null");
                    return;
                }
                // A bean without a MAC gets the same message as a null bean, because either way
                // there is nothing to bond to.
                if (TextUtils.isEmpty(bluetoothBondStateBean.mac)) {
                    ibtConnectListener.error(btErrorCode, "Bt info error bean null");
                    return;
                }
                // An already paired device counts as an error, so no second bond is attempted.
                if (bluetoothBondStateBean.pair) {
                    ibtConnectListener.error(btErrorCode, "Bt is already pair");
                    return;
                }
                Log.d(TAG, "配对的Bt信息:" + JSON.toJSONString(bluetoothBondStateBean));
                // The bond target is the MAC from the query result, not anything read from
                // deviceBean.
                creatBtBond(bluetoothBondStateBean.mac, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ibtConnectListener.error(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        ibtConnectListener.success();
                    }
                });

            }
        });

    }

    /**
     * 是否有bt能力
     */
    @Override
    public boolean isBTCapabilitySupport(DeviceBean deviceBean) {
        // Returns false instead of throwing, so a null device or missing biz properties give a
        // plain false result.
        if (deviceBean == null) {
            L.w(TAG, "deviceBean is null");
            return false;
        }

        DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
        if (bizPropBean == null) {
            L.w(TAG, "bizPropBean is null");
            return false;
        }

        L.v(TAG, deviceBean.getDevId() + " BluetoothCapability = " + bizPropBean.getBluetoothCapability());
        // The result is whatever TuyaBleUtil.parseBleDeviceCapability returns for the device's
        // Bluetooth capability value with the argument 6.
        return TuyaBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), 6);
    }

    @Override
    public void queryDeviceBtInfo(String devid, ITuyaResultCallback<BluetoothBondStateBean> bluetoothBondStateResponse) {
        // The reply to the callback comes from the kit's BLE manager, keyed by this device id.
        TyActivatorDeviceCoreKit.INSTANCE.getBleManager().getBluetoothState(devid, bluetoothBondStateResponse);
    }

    @Override
    public void removeBtBond(String mac, IResultCallback bluetoothRemoveBondResponse) {
        // Delegates to the same BLE operator that creatBtBond uses, keyed by MAC.
        TyActivatorDeviceCoreKit.INSTANCE.getBleOperator().removeBond(mac, bluetoothRemoveBondResponse);
    }

}
