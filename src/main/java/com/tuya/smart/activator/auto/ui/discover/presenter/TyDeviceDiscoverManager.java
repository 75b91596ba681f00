/*
 * Process-wide singleton that runs background device discovery and caches what it finds. startScan
 * decides on Bluetooth and lightning scanning from Bluetooth state, location permission and two
 * flags set by operateNotAdd; realStartScan then starts a two-minute scan whose callback fills
 * discoverCacheMap and forwards events to one optional listener. A non-null response marks a scan
 * as running and is fired on each new device; scanFinish, stopScan or a failed start clears it.
 * operateAdd and operateNotAdd end a session, and popResponseView opens the discover activity
 * while results remain.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.auto.ui.discover.fragment.AutoscanFragmentNew;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.core.api.TyActivatorScanDeviceManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.scan.constant.ConfigInfoKt;
import com.tuya.smart.activator.ui.kit.constant.ConstKt;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TyDeviceDiscoverManager {

    private static final String TAG = "TyDeviceDiscoverManager";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TyDeviceDiscoverManager mInstance;
    /**
     * Keyed by getUniqueId(), so an update for a known device replaces its entry instead of adding
     * a second one.
     */
    private Map<String, TyActivatorScanDeviceBean> discoverCacheMap;

    private AutoscanFragmentNew autoscanFragmentNew;
    /**
     * 1000 * 60 * 2 = 120000 ms.
     */
    private static final long BLUE_SCAN_TIMEOUT = 1000 * 60 * 2;

    private TyActivatorScanCallback mChangedListener;
    /**
     * Key of the last started scan; stopScan hands it back to stop that scan.
     */
    private TyActivatorScanKey mScanKey;

    /**
     * Non-null while a scan started through startScan runs; startScan uses it as its busy check.
     */
    private IResponse response;

    /**
     * These two flags are only ever set to true in this class, so once operateNotAdd sets one,
     * later startScan calls leave that scan kind out.
     */
    private boolean hasPopBlueWhenNotAdd = false;
    private boolean hasPopLightningWhenNotAdd = false;


    private TyDeviceDiscoverManager() {
        discoverCacheMap = new HashMap<>();
    }

    private synchronized void clearCache() {
        discoverCacheMap.clear();
    }

    public static TyDeviceDiscoverManager getInstance() {
        if (mInstance == null) {
            synchronized (TyDeviceDiscoverManager.class) {
                if (mInstance == null) {
                    mInstance = new TyDeviceDiscoverManager();
                }
            }
        }
        return mInstance;
    }

    private TyActivatorScanCallback tyActivatorScanCallback = new TyActivatorScanCallback() {
        @Override
        public void deviceFound(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
            ConfigInfoKt.logd("deviceFound: " + tyActivatorScanDeviceBean.toString(), "ui_");
            // The cache is updated before listeners run, so a listener calling getCurrentData
            // already sees the device.
            discoverCacheMap.put(tyActivatorScanDeviceBean.getUniqueId(), tyActivatorScanDeviceBean);
            if (mChangedListener != null) {
                mChangedListener.deviceFound(tyActivatorScanDeviceBean);
            }
            // response is fired for newly found devices only, not for updates.
            if (response != null) {
                response.onResponse();
            }
        }

        @Override
        public void deviceUpdate(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
            ConfigInfoKt.logd("deviceUpdate: " + tyActivatorScanDeviceBean.toString(), "ui_");
            discoverCacheMap.put(tyActivatorScanDeviceBean.getUniqueId(), tyActivatorScanDeviceBean);
            if (mChangedListener != null) {
                mChangedListener.deviceUpdate(tyActivatorScanDeviceBean);
            }
        }

        @Override
        public void scanFailure(@NonNull TyActivatorScanFailureBean tyActivatorScanFailureBean) {

        }

        @Override
        public void scanFinish() {
            ConfigInfoKt.logd("scanFinish", "ui_");
            // Clearing response lets the next startScan through; the cache is kept.
            response = null;
        }
    };

    /**
     * Returns false for null or for a bean with no scan device types, whatever modes it supports;
     * otherwise true when any supported mode is one of the seven listed Bluetooth, mesh or
     * sub-device modes.
     */
    private Boolean isBleTypeDevice(TyActivatorScanDeviceBean bean) {
        if (bean == null || bean.getScanDeviceTypeList().isEmpty()) {
            return Boolean.FALSE;
        }
        List<TyDeviceActiveModeEnum> types = bean.getSupprotActivatorTypeList();
        if (types.contains(TyDeviceActiveModeEnum.SINGLE_BLE) ||
                types.contains(TyDeviceActiveModeEnum.BLE_WIFI) ||
                types.contains(TyDeviceActiveModeEnum.MESH_GW) ||
                types.contains(TyDeviceActiveModeEnum.MESH_SUB) ||
                types.contains(TyDeviceActiveModeEnum.ZIGBEE_SUB) ||
                types.contains(TyDeviceActiveModeEnum.SIGMESH_SUB) ||
                types.contains(TyDeviceActiveModeEnum.BLE_CAT1)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;

    }

    private void realStartScan(boolean hasBluePermission, boolean hasLightningPermission, List<ScanType> scanTypes) {
        TyActivatorScanBuilder scanBuilder = new TyActivatorScanBuilder();

        // With neither kind allowed no scan starts, and response is cleared so the next startScan
        // is not refused as busy.
        if (!hasBluePermission && !hasLightningPermission) {
            L.e(TAG, "realStartScan: start failure");
            response = null;
            return;
        }
        List<TyActivatorScanType> scanTypeList = new ArrayList<>();
        if (hasBluePermission && BluetoothUtils.isSupportBluetooth() && BluetoothUtils.isBluetoothEnabled() && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication())) {
            scanTypeList.add(TyActivatorScanType.BLUETOOTH);
        }

        List<String> lightningIdList = new ArrayList<>();

        // Router lightning ids win; plain lightning ids are used only when the router list is
        // empty. Example: routers [r1] and devices [d1, d2] give [r1].
        if (hasLightningPermission) {
            TyActivatorRelationKit relationKit = TyActivatorRelationKit.INSTANCE;
            List<String> lignt_id = relationKit.getRelation().getLigtningRouterDeviceIds();
            if (!lignt_id.isEmpty()) {
                lightningIdList.addAll(lignt_id);
            } else {
                List<String> ligtningids = relationKit.getRelation().getLightningDeviceIds();
                if (!ligtningids.isEmpty()) {
                    lightningIdList.addAll(ligtningids);
                }
            }
        }


        // Lightning is added only when some id was found; if Bluetooth was also left out, the
        // builder gets an empty type list.
        if (!lightningIdList.isEmpty()) {
            scanTypeList.add(TyActivatorScanType.LIGHTNING);
            scanBuilder.setLightningIdList(lightningIdList);
        }

        // 设置要后台搜索的蓝牙种类


        scanBuilder.setScanTypeList(scanTypeList);
        if (scanTypeList.contains(TyActivatorScanType.BLUETOOTH)) {
            // A null or empty scanTypes falls back to the default Bluetooth type list.
            if (scanTypes != null && !scanTypes.isEmpty()) {
                scanBuilder.setBlueScanDeviceTypeList(scanTypes);
            } else {
                scanBuilder.setBlueScanDeviceTypeList(ConstKt.getBlueScanDefaultTypeList());
            }
        }
        // 设置超时时间为2分钟
        scanBuilder.setMillisTimeOut(BLUE_SCAN_TIMEOUT);
        // 开始真实扫描，如果外设中无需求设备，会按照设置的时间进行超时
        mScanKey = TyActivatorScanDeviceManager.INSTANCE.startScan(scanBuilder, tyActivatorScanCallback);
    }


    public void startScan(IResponse response) {
        startScan(response, ConstKt.getBlueScanDefaultTypeList());
    }

    /**
     * Afterwards the listener is gone, getCurrentData returns an empty list, and a new startScan
     * is accepted.
     */
    public void stopScan() {
        L.d(TAG, "---------- stopScan ---------");
        response = null;
        TyActivatorScanDeviceManager.INSTANCE.stopScan(mScanKey);
        removeDataChangedListener();
        clearCache();
    }

    public Fragment getAutoScanFragment() {
        if (autoscanFragmentNew == null) {
            autoscanFragmentNew = new AutoscanFragmentNew();
        }
        return autoscanFragmentNew;
    }

    /**
     * A new list each call; its order follows the HashMap and can change between calls.
     */
    public List<TyActivatorScanDeviceBean> getCurrentData() {
        return new ArrayList<>(discoverCacheMap.values());
    }

    /**
     * Does nothing when no device was found, so the scan keeps running.
     */
    public synchronized void operateAdd() {
        if (discoverCacheMap.isEmpty()) {
            return;
        }
        stopScan();
        clearCache();

    }

    public synchronized void operateNotAdd() {
        List<TyActivatorScanDeviceBean> deviceList = new ArrayList<>(discoverCacheMap.values());
        List<TyActivatorScanDeviceBean> lightningList = new ArrayList<>();

        // One device can set both flags; only lightning-capable devices are collected for
        // cancelling.
        for (TyActivatorScanDeviceBean bean : deviceList) {
            if (isBleTypeDevice(bean)) {
                hasPopBlueWhenNotAdd = true;
            }
            // 如果有未被配的闪电，则取消它
            if (bean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.LIGHTNING)) {
                hasPopLightningWhenNotAdd = true;
                lightningList.add(bean);
            }
        }

        // The list check stops an empty call when the flag is still true from an earlier session.
        if (hasPopLightningWhenNotAdd && !lightningList.isEmpty()) {
            TyDeviceActivator.INSTANCE.canelLightningDeviceStatus(lightningList);
        }


        stopScan();

    }

    /**
     * Nothing opens when the cache is empty, the activity is null, or both scan kinds were already
     * skipped once.
     */
    public void popResponseView(Activity activity) {
        if (discoverCacheMap.isEmpty() || activity == null) {
            return;
        }
        if (hasPopBlueWhenNotAdd && hasPopLightningWhenNotAdd) {
            return;
        }
        TyDeviceDiscoverActivity.startDiscoverAction(activity);

    }

    /**
     * Only one listener is held; a new registration replaces the previous one.
     */
    public void registerDataChangedListener(TyActivatorScanCallback callback) {
        this.mChangedListener = callback;
    }

    public void removeDataChangedListener() {
        this.mChangedListener = null;
    }


    public synchronized void startScan(IResponse responseCallback, List<ScanType> scanTypes) {
        // A second call while scanning is ignored and its callback dropped.
        if (response != null) {
            L.d(TAG, "is in Scanning");
            return;
        }
        this.response = responseCallback;
        L.d(TAG, "startScan: ");
        // Bluetooth needs support, the adapter enabled and fine location granted; lightning is
        // allowed unless its flag is set.
        boolean hasBluePermission = BluetoothUtils.isSupportBluetooth() && BluetoothUtils.isBluetoothEnabled() && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication());
        // 如果已经弹过蓝牙
        if (hasPopBlueWhenNotAdd) {
            hasBluePermission = false;
        }
        boolean hasLightningPermission = true;
        // 如果已经弹过闪电
        if (hasPopLightningWhenNotAdd) {
            hasLightningPermission = false;
        }
        realStartScan(hasBluePermission, hasLightningPermission, scanTypes);

    }

    /**
     * Searches Bluetooth for SINGLE_QR devices only, with the same timeout, callback and cache. It
     * stores response without the busy check, and starts nothing when Bluetooth or location is
     * unavailable.
     */
    public void startFilterQRTypeScan(IResponse response) {
        this.response = response;
        if (BluetoothUtils.isSupportBluetooth() && BluetoothUtils.isBluetoothEnabled() && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication())) {

            List<ScanType> list = new ArrayList<>();
            list.add(ScanType.SINGLE_QR);
            mScanKey = TyActivatorScanDeviceManager.INSTANCE.startBlueToothDeviceSearch(BLUE_SCAN_TIMEOUT, list, tyActivatorScanCallback);
        }
    }
}
