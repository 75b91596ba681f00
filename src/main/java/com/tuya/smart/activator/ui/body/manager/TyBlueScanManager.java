/*
 * Runs a lazily created singleton Bluetooth scan and collects the devices it finds into a shared
 * list that callers read afterwards. startBleWifScan clears the cache, checks Bluetooth support,
 * that Bluetooth is on and the fine-location permission, then starts a SINGLE-type search through
 * the activator core and keeps the returned key. stopBlueScan passes that key to stopScan, but
 * only after a scan was started. The default callback drops repeat ids and devices that offer
 * SINGLE_BLE or ZIGBEE_SUB activation.
 */
package com.tuya.smart.activator.ui.body.manager;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.core.api.TyActivatorScanDeviceManager;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bluetooth scan manager
 *
 */
public class TyBlueScanManager {
    /**
     * Timeout passed to the core search on every start.
     */
    private static final Long BLUE_SCAN_TIMEOUT = 120000L;
    private TyActivatorScanKey scanKey;
    /**
     * Set only after every precondition passes, so stopBlueScan never calls stopScan for a start
     * that was refused.
     */
    private boolean isBlueStarting;
    /**
     * Used as a set: key and value are the same unique id, and the map only answers whether an id
     * was already accepted.
     */
    private Map<String, String> scanCacheMap = new HashMap<>();
    /**
     * Accepted devices in discovery order; getScanList hands out this same list, so callers see
     * later additions and clears.
     */
    private List<TyActivatorScanDeviceBean> scanList = new ArrayList<>();

    /**
     * Empties both collections together, so the id set and the list never disagree about which
     * devices were accepted.
     */
    private synchronized void clearCache() {
        scanCacheMap.clear();
        scanList.clear();
    }

    public static TyBlueScanManager getInstance() {
        return SingletonClassInstance.instance;
    }

    public List<TyActivatorScanDeviceBean> getScanList() {
        return scanList;
    }

    public boolean isHasScanned() {
        // True once the default callback has accepted at least one device since the last start.
        return !scanList.isEmpty();
    }

    public void startBleWifScan() {
        // Uses the built-in filtering callback, so the results land in scanList.
        startBleWifScan(callback);
    }

    public void stopBlueScan() {
        if (isBlueStarting) {
            // The flag is reset before the stop call, so a second stopBlueScan does nothing.
            isBlueStarting = false;
            TyActivatorScanDeviceManager.INSTANCE.stopScan(scanKey);
        }
    }

    private TyBlueScanManager() {

    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation makes that construction happen once, even across threads.
     */
    private static class SingletonClassInstance {
        private static final TyBlueScanManager instance = new TyBlueScanManager();
    }

    private TyActivatorScanCallback callback = new TyActivatorScanCallback() {
        @Override
        public void deviceFound(@NonNull TyActivatorScanDeviceBean deviceBean) {
            // A device reported again under an id that was already accepted is ignored, so each
            // device appears in the list once.
            if (scanCacheMap.containsKey(deviceBean.getUniqueId())) {
                return;
            }
            // single BLE and Zigbee sub-devices are not collected here
            if (deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.SINGLE_BLE)) {
                return;
            }
            if (deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                return;
            }
            if (scanCacheMap.containsKey(deviceBean.getUniqueId())) {
                return;
            }
            // The id is recorded before the bean is added, so later reports of the same device
            // stop at the first check.
            scanCacheMap.put(deviceBean.getUniqueId(), deviceBean.getUniqueId());
            scanList.add(deviceBean);


        }

        @Override
        public void deviceUpdate(@NonNull TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
        }

        @Override
        public void scanFinish() {
        }

        @Override
        public void scanFailure(@NonNull TyActivatorScanFailureBean tyActivatorScanFailureBean) {
        }
    };

    /**
     * The cache is cleared even when a precondition fails, so a refused start leaves an empty
     * list. A caller-supplied callback bypasses the default filtering, and scanList then stays
     * empty.
     */
    public void startBleWifScan(TyActivatorScanCallback callback) {
        clearCache();

        if (!ActivatorContext.INSTANCE.isSupportBluetooth()
                || !BluetoothUtils.isBluetoothEnabled()
                || !PermissionUtil.checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication())) {
            return;
        }

        isBlueStarting = true;
        List<ScanType> scanTypeList = new ArrayList<>();
        // Only the SINGLE scan type is requested.
        scanTypeList.add(ScanType.SINGLE);
        scanKey = TyActivatorScanDeviceManager.INSTANCE.startBlueToothDeviceSearch(
                BLUE_SCAN_TIMEOUT,
                scanTypeList,
                callback);
    }
}
