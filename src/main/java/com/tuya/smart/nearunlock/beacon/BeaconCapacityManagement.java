/*
 * Keeps one BLE scan running that matches beacon advertisements for a set of devices and delivers
 * matches to BleUnLockIBeaconScanReceiver through a PendingIntent rather than an in-process
 * callback. A process-wide singleton holds a map from device id to scan filter. Adding a new
 * device or removing one updates the map, stops the current scan and restarts it with every
 * remaining filter. The pending intent and scan settings are created lazily on the first add or
 * remove and then reused, so stopScan targets the same intent the scan was started with.
 */
package com.tuya.smart.nearunlock.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.tuya.smart.nearunlock.util.ScanFilterUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconCapacityManagement {
    private static final String TAG = "BeaconCapacityManagement";

    /**
     * Keyed by device id, so each device contributes at most one filter; a concurrent map
     * tolerates calls from several threads.
     */
    private final Map<String, ScanFilter> mScanFilterMap = new ConcurrentHashMap<>();
    private ScanSettings mScanSettings;
    private PendingIntent mScanCallbackIntent;

    private static volatile BeaconCapacityManagement sInstance;

    private BeaconCapacityManagement() {

    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static BeaconCapacityManagement getInstance() {
        if (sInstance == null) {
            synchronized (BeaconCapacityManagement.class) {
                if (sInstance == null) {
                    sInstance = new BeaconCapacityManagement();
                }
            }
        }
        return sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void assembleScanFilter(String devId, String broadCastUuid) {
        L.d(TAG, "assembleScanFilter called with devId = "
                + devId + ", uuid = " + broadCastUuid);
        mScanFilterMap.put(devId, ScanFilterUtil.getScanFilter(broadCastUuid));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initScanCallbackIntent(Context context) {
        // Android 12 requires an explicit mutability flag; FLAG_MUTABLE lets the system add scan
        // results to the intent as extras.
        if (mScanCallbackIntent == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        if (mScanSettings == null) {
            // Balanced scan mode with aggressive matching, reporting every match, limited to
            // legacy advertisements.
            mScanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void registerBeaconListener() {
        L.d(TAG, "registerBeaconListener called.");
        // With no filters no scan is started, so removing the last device leaves scanning stopped.
        if (mScanFilterMap.isEmpty()) {
            return;
        }

        // Takes a snapshot of the current filters, so the SDK gets a fixed list.
        List<ScanFilter> scanFilters = new ArrayList<>(mScanFilterMap.values());
        TuyaHomeSdk.getBleOperator().startScan(scanFilters, mScanSettings, mScanCallbackIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void addScanFilterLogic(Context context, @NonNull DeviceBean deviceBean,
                                   OnAddScanFilterListener onAddScanFilterListener) {
        initScanCallbackIntent(context);

        String devId = deviceBean.getDevId();
        L.i(TAG, "addScanFilterLogic called with devId = "
                + devId
                + ", uuid = "
                + deviceBean.uuid
                + ", category = "
                + deviceBean.getProductBean().getCategory());

        // A known device only has its filter replaced and the running scan is not restarted. A
        // changed uuid therefore takes effect at the next add of a new device or the next remove.
        if (mScanFilterMap.containsKey(devId)) {
            L.d(TAG, "devId: " + devId + " is already add into scan filters.");
            assembleScanFilter(devId, deviceBean.uuid);
            return;
        }

        assembleScanFilter(devId, deviceBean.uuid);

        // The scan is stopped before the restart so that it runs with the updated filter set; the
        // listener fires between the stop and the new start.
        TuyaHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        if (onAddScanFilterListener != null) {
            onAddScanFilterListener.onScanReady();
        }
        registerBeaconListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void removeScanFilterLogic(Context context, String devId) {
        initScanCallbackIntent(context);
        L.i(TAG, "removeScanFilterLogic called with devId = " + devId);

        L.d(TAG, "device scanFilters size: " + mScanFilterMap.size());
        // Removing an unknown id returns null, but the scan is still stopped and restarted.
        ScanFilter scanFilter = mScanFilterMap.remove(devId);
        L.d(TAG, "removed ScanFilter: " + (scanFilter != null ? scanFilter.toString() : "null"));
        TuyaHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        registerBeaconListener();
    }

    public interface OnAddScanFilterListener {
        void onScanReady();
    }
}
