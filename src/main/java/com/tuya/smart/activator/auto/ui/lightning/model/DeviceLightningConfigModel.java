/*
 * Runs two discoveries against one gateway at the same time and reports each newly seen device.
 * startScanConfig starts a sub-device activation and a lightning Wi-Fi search. Each callback turns
 * its result into a DeviceScanConfigBean, typed 8 for gateway sub-devices or 9 for Wi-Fi devices,
 * and passes it to resultSuccess with WHAT_ADD_DEVICE_SUCCESS. Both paths share mBoundDevices,
 * keyed by id, so each id is reported once. stopScanConfig, which onDestroy also runs, stops both
 * discoveries and takes effect only on its first call.
 */
package com.tuya.smart.activator.auto.ui.lightning.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.core.api.TyActivatorScanDeviceManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DeviceLightningConfigModel extends BaseModel {
    private static final String TAG = "DeviceLightningConfigModel";
    /**
     * Passed unchanged to the activation builder. SERVER_TIMEOUT is this value times 1000, so 120
     * becomes 120000 for the search call.
     */
    public static final long CONFIG_TIME_OUT = 120;
    private static final long SERVER_TIMEOUT = CONFIG_TIME_OUT * 1000;
    public static final int WHAT_ADD_DEVICE_SUCCESS = 1;
    private ITyActiveManager mITyActiveManager;
    private boolean hasStop;
    /**
     * Returned by the search start call and needed later to stop that same search.
     */
    private TyActivatorScanKey mScanKey;
    /**
     * Every device already reported, from either path, keyed by devId, limit-bean id or scan
     * unique id.
     */
    private Map<String, DeviceScanConfigBean> mBoundDevices = new HashMap<>();
    private String mGwId;
    /**
     * Holds only Wi-Fi search results, for use by cancelScannedDevices.
     */
    private List<TyActivatorScanDeviceBean> lightingScanned = new ArrayList<>();

    public DeviceLightningConfigModel(Context ctx, SafeHandler mHandler) {
        super(ctx, mHandler);
    }

    private void startLightningWifiConfig(String gwId) {
        List<String> gwIds = new ArrayList<>();
        gwIds.add(gwId);
        // The search covers only the one gateway id, wrapped in a list. Only deviceFound is acted
        // on; updates, failures and finish are ignored.
        mScanKey = TyActivatorScanDeviceManager.INSTANCE.startLightningDeviceSearch(gwIds, SERVER_TIMEOUT, new TyActivatorScanCallback() {
            @Override
            public void deviceFound(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
                L.d(TAG, "Lightning onResponse: " + tyActivatorScanDeviceBean.getName());
                parseLightningSearchData(tyActivatorScanDeviceBean);
            }

            @Override
            public void deviceUpdate(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {

            }

            @Override
            public void scanFailure(@NonNull TyActivatorScanFailureBean tyActivatorScanFailureBean) {

            }

            @Override
            public void scanFinish() {
            }
        });
    }

    private void startLightningSubConfig(String gwId) {
        // A new manager is created on each start and kept in the field so stopLightningSubConfig
        // can stop it. Limited activations are reported on the same message as successes; onFind,
        // onBind and onActiveError are ignored.
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        TyDeviceActiveBuilder builder = new TyDeviceActiveBuilder()
                .setGwId(gwId)
                .setTimeOut(CONFIG_TIME_OUT)
                .setActiveModel(TyDeviceActiveModeEnum.SUB)
                .setListener(new ITyDeviceActiveListener() {

                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
                        parseFailureData(tyDeviceActiveLimitBean);
                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                        L.d(TAG, "SubSearch onActiveSuccess: " + deviceBean.getName());
                        parseSuccessData(deviceBean);
                    }

                    @Override
                    public void onFind(@NotNull String s) {

                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {

                    }

                    @Override
                    public void onBind(@NotNull String s) {
                    }
                });
        mITyActiveManager.startActive(builder);
    }

    private void parseSuccessData(DeviceBean deviceBean) {
        // A null device is dropped, and so is a devId that was already reported.
        if (deviceBean == null) {
            return;
        }
        String devId = deviceBean.getDevId();
        if (!mBoundDevices.containsKey(devId)) {
            DeviceScanConfigBean bean = new DeviceScanConfigBean();
            // 8: gateway sub-device
            bean.setDeviceType(8);
            bean.setDeviceConfigId(devId);
            bean.setDeviceConfigName(deviceBean.getName());
            bean.setDeviceConfigIcon(deviceBean.getIconUrl());
            bean.setDeviceBean(deviceBean);
            mBoundDevices.put(devId, bean);
            resultSuccess(WHAT_ADD_DEVICE_SUCCESS, bean);
        }
    }

    private void parseFailureData(TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
        String uuId = tyDeviceActiveLimitBean.getId();
        // The limit bean's id is the key, and the result carries the limit bean as error data
        // instead of a DeviceBean.
        if (!mBoundDevices.containsKey(uuId)) {
            DeviceScanConfigBean bean = new DeviceScanConfigBean();
            // 8: gateway sub-device
            bean.setDeviceType(8);
            bean.setDeviceConfigId(uuId);
            bean.setDeviceConfigName(tyDeviceActiveLimitBean.getName());
            bean.setDeviceConfigIcon(tyDeviceActiveLimitBean.getIconUrl());
            bean.setErrorRespBean(tyDeviceActiveLimitBean);
            mBoundDevices.put(uuId, bean);
            resultSuccess(WHAT_ADD_DEVICE_SUCCESS, bean);
        }
    }

    private void parseLightningSearchData(TyActivatorScanDeviceBean beanResult) {
        // Duplicates by unique id are dropped. New devices are also appended to lightingScanned so
        // they can be cancelled later.
        if (!mBoundDevices.containsKey(beanResult.getUniqueId())) {
            DeviceScanConfigBean bean = new DeviceScanConfigBean();
            // 9: Wi-Fi device
            bean.setDeviceType(9);
            bean.setDeviceConfigId(beanResult.getUniqueId());
            bean.setDeviceConfigName(beanResult.getName());
            bean.setDeviceConfigIcon(beanResult.getIcon());
            bean.setScanDeviceBean(beanResult);
            mBoundDevices.put(beanResult.getUniqueId(), bean);
            resultSuccess(WHAT_ADD_DEVICE_SUCCESS, bean);
            lightingScanned.add(beanResult);
        }
    }

    private void stopLightningWifiConfig() {
        // If the search was never started there is no key, so there is nothing to stop.
        if (mScanKey != null) {
            TyActivatorScanDeviceManager.INSTANCE.stopScan(mScanKey);
        }
    }

    private void stopLightningSubConfig() {
        if (mITyActiveManager != null) {
            mITyActiveManager.stopActive();
        }
    }

    public void cancelScannedDevices() {
        // Sends every Wi-Fi device found so far to canelLightningDeviceStatus, and does nothing
        // when none were found. Sub-devices are never included.
        if (lightingScanned == null || lightingScanned.isEmpty()) return;
        TyDeviceActivator.INSTANCE.canelLightningDeviceStatus(lightingScanned);
    }

    @Override
    public void onDestroy() {
        stopScanConfig();
    }

    /**
     * Starts the sub-device activation first and then the Wi-Fi search, both for the same gateway.
     */
    public void startScanConfig(String gwId) {
        L.d(TAG, "startScanConfig: gwId = " + gwId);
        mGwId = gwId;
        startLightningSubConfig(gwId);
        startLightningWifiConfig(gwId);
    }

    public void stopScanConfig() {
        // hasStop is never cleared, so after the first call, including the one from onDestroy,
        // later calls return at once.
        if (hasStop) {
            return;
        }
        hasStop = true;
        stopLightningSubConfig();
        stopLightningWifiConfig();
    }
}
