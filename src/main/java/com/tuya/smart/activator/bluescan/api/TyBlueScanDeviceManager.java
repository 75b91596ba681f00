/*
 * Process-wide entry point that builds lists of Bluetooth scan types for common cases and passes
 * them, with an optional timeout, to a TyBlueScanService looked up in the micro-service registry.
 * The singleton is created lazily with double-checked locking. The service is resolved once in the
 * constructor, so every scan call goes through the same service instance. Stopping takes the same
 * callback that was used to start the scan.
 */
package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.api.service.MicroServiceManager;

import java.util.ArrayList;
import java.util.List;

public class TyBlueScanDeviceManager {

    /**
     * volatile, so that the double-checked lock in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile TyBlueScanDeviceManager mInstance;

    private TyBlueScanService tyBlueScanService;

    private TyBlueScanDeviceManager() {
        tyBlueScanService = MicroServiceManager.getInstance().findServiceByInterface(TyBlueScanService.class.getName());
    }

    public static TyBlueScanDeviceManager getInstance() {
        if (mInstance == null) {
            synchronized (TyBlueScanDeviceManager.class) {
                if (mInstance == null) {
                    mInstance = new TyBlueScanDeviceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 搜索所有类型设备
     */
    public void startAllTypeScan(OnScanCallback onScanCallback) {
        // Covers single, SIG mesh, mesh and beacon devices; unlike the timed overload, it leaves
        // out SINGLE_QR.
        List<ScanType> list = new ArrayList<>();
        list.add(ScanType.SINGLE);
        list.add(ScanType.SIG_MESH);
        list.add(ScanType.MESH);
        list.add(ScanType.TY_BEACON);
        tyBlueScanService.startBlueScan(list, onScanCallback);
    }

    /**
     * 搜索蓝牙设备，需要用过蓝牙进行配网
     */
    public void startBLEWIFIScan(long timeOutMs, OnScanCallback onScanCallback) {
        List<ScanType> list = new ArrayList<>();
        list.add(ScanType.SINGLE);
        // Scans only SINGLE devices and passes the caller's timeout through to the service
        // unchanged.
        tyBlueScanService.startBlueScan(list, timeOutMs, onScanCallback);
    }

    /**
     * 搜索蓝牙设备，需要用过蓝牙进行配网
     */
    public void startBLEWIFIScan(OnScanCallback onScanCallback) {
        List<ScanType> list = new ArrayList<>();
        list.add(ScanType.SINGLE);
        tyBlueScanService.startBlueScan(list, onScanCallback);
    }

    /**
     * 自定义ScanType类型
     */
    public void startDIYTypeScan(OnScanCallback onScanCallback, List<ScanType> list) {
        // A null or empty list returns without calling the service, so the callback is never
        // invoked.
        if (list == null || list.size() == 0) {
            return;
        }
        tyBlueScanService.startBlueScan(list, onScanCallback);
    }

    /**
     * 自定义ScanType类型
     */
    public void startDIYTypeScan(long timeOutMs, OnScanCallback onScanCallback, List<ScanType> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        tyBlueScanService.startBlueScan(list, timeOutMs, onScanCallback);
    }

    /**
     * 扫描所有类型,带二维码设备
     */
    public void startAllTypeScan(long timeOutMs, OnScanCallback onScanCallback) {
        List<ScanType> list = new ArrayList<>();
        list.add(ScanType.SINGLE);
        list.add(ScanType.SIG_MESH);
        list.add(ScanType.MESH);
        list.add(ScanType.TY_BEACON);
        // SINGLE_QR is the only type added here; startFilterQRTypeScan uses the same other four
        // types.
        list.add(ScanType.SINGLE_QR);
        tyBlueScanService.startBlueScan(list, timeOutMs, onScanCallback);
    }

    /**
     * 搜索所有类型带过滤二维码设备
     */
    public void startFilterQRTypeScan(long timeOutMs, OnScanCallback onScanCallback) {
        List<ScanType> list = new ArrayList<>();
        list.add(ScanType.SINGLE);
        list.add(ScanType.SIG_MESH);
        list.add(ScanType.MESH);
        list.add(ScanType.TY_BEACON);
        tyBlueScanService.startBlueScan(list, timeOutMs, onScanCallback);
    }

    /**
     * 关闭扫描
     */
    public void stopBlueScan(OnScanCallback onScanCallback) {
        tyBlueScanService.stopBlueScan(onScanCallback);
    }


}
