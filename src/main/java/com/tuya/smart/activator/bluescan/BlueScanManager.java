/*
 * Runs one Bluetooth LE scan through the core kit's BLE operator and skips devices whose id was
 * already seen. For each new device it looks up the product name and icon over the network and
 * reports the device to the callback. startBlueScan stores the scan types and the callback, which
 * buildLeScanConfig and addNewDevice later read, so it must run before any result arrives.
 * stopBlueScan stops the scan, clears the seen-device list and releases the network business.
 * Instances come only from init, so each caller gets its own state.
 */
package com.tuya.smart.activator.bluescan;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo;
import com.tuya.smart.activator.bluescan.utils.BlueScanCallbackOperator;
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TuyaBleScanResponse;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

public class BlueScanManager {

    private static final String TAG = "BlueScanManager";

    /**
     * Lower limit for the scan timeout in milliseconds; any shorter requested timeout is raised to
     * 60000.
     */
    public static final int DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * Devices already reported in this scan; isInListNow checks this list so that each non-empty
     * id triggers one product lookup at most.
     */
    private List<ScanDeviceBean> mDiscoverDeviceList = new ArrayList<>();

    private List<ScanType> mScanTypeList = new ArrayList<>();

    private BlueScanBusiness mBlueScanBusiness = new BlueScanBusiness();

    private OnScanCallback mScanCallback;

    private BlueScanManager() {
    }

    public static BlueScanManager init() {
        return new BlueScanManager();
    }

    /**
     * 是否存在列表
     */
    private boolean isInListNow(ScanDeviceBean scanDeviceBean) {
        // A bean with a null or empty id never counts as a duplicate, so it is added and looked up
        // every time it is seen.
        if (mDiscoverDeviceList == null || mDiscoverDeviceList.isEmpty() || scanDeviceBean == null || scanDeviceBean.getId() == null || scanDeviceBean.getId().isEmpty()) {
            return false;
        }
        for (ScanDeviceBean deviceBean : mDiscoverDeviceList) {
            if (scanDeviceBean.getId().equals(deviceBean.getId())) {
                return true;
            }
        }
        return false;
    }

    public void startBlueScan(List<ScanType> scanTypeList, final long scanTimeout, OnScanCallback callback) {
        // Returns without touching state when no scan type is given or no BLE operator is
        // available, so the callback then never fires.
        if (scanTypeList == null || scanTypeList.isEmpty() || TyActivatorDeviceCoreKit.getBleOperator() == null) {
            return;
        }
        mScanTypeList = scanTypeList;
        mScanCallback = callback;
        L.d(TAG, "------------- startBlueScan --------------");
        TyActivatorDeviceCoreKit.getBleOperator().startLeScan(buildLeScanConfig(scanTimeout), new TuyaBleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean bean) {
                L.d(TAG, "scan device onResult: " + bean.toString());
                if (!isInListNow(bean)) {
                    mDiscoverDeviceList.add(bean);
                    getProductInfo(bean);
                }
            }

            @Override
            public void onScanStart() {
                L.d(TAG, "onScanStart");
            }

            @Override
            public void onScanStop(String status) {
                L.d(TAG, "onScanStop: " + status);
                // When the scan stops, the callback is handed to BlueScanCallbackOperator for
                // cleanup; the discovered list is only cleared by stopBlueScan.
                BlueScanCallbackOperator.INSTANCE.clearScanManagerInstance(mScanCallback);
            }
        });
    }

    private void getProductInfo(final ScanDeviceBean scanDeviceBean) {
        mBlueScanBusiness.getProductInfo(scanDeviceBean, new Business.ResultListener<TyNewProductInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TyNewProductInfo tyProductInfo, String s) {
                L.d(TAG, "onFailure: " + businessResponse.getErrorMsg());
                // A failed lookup still reports the device, with an empty name and icon, so
                // discovery does not depend on the network.
                addNewDevice(scanDeviceBean, "", "");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TyNewProductInfo tyProductInfo, String s) {
                L.d(TAG, "onSuccess: " + tyProductInfo.toString());
                addNewDevice(scanDeviceBean, tyProductInfo.getName(), tyProductInfo.getIcon());
            }
        });
    }


    public void stopBlueScan() {
        TyActivatorDeviceCoreKit.getBleOperator().stopLeScan();
        L.d(TAG, "------------- stopBlueScan --------------");
        if (mDiscoverDeviceList != null) {
            mDiscoverDeviceList.clear();
            L.d(TAG, "------------- clearData --------------");
        }
        if (mBlueScanBusiness != null) {
            mBlueScanBusiness.onDestroy();
        }
    }

    private LeScanSetting buildLeScanConfig(long scanTimeout) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        builder.setRepeatFilter(true);
        // Example: a requested 30000 ms becomes 60000, while 90000 stays 90000.
        builder.setTimeout(scanTimeout < DEFAULT_TIMEOUT ? DEFAULT_TIMEOUT : scanTimeout);
        for (ScanType scanType : mScanTypeList) {
            builder.addScanType(scanType);
        }
        L.d(TAG, "scanType List : " + mScanTypeList.size());
        return builder.build();
    }

    /**
     * Synchronized so that lookup results reach the callback one at a time; it relies on
     * mScanCallback having been set by startBlueScan.
     */
    private synchronized void addNewDevice(ScanDeviceBean scanDeviceBean, String productName, String icon) {
        L.d(TAG, "addNewDevice: " + scanDeviceBean.toString());
        TyDiscoverDeviceData discoverDeviceData = new TyDiscoverDeviceData(scanDeviceBean, productName, icon);
        mScanCallback.deviceFound(discoverDeviceData);
    }
}
