/*
 * Handles two kinds of broadcast. The notification's cancel action closes the notification.
 * Batches of BLE scan results are turned into one work item per lock for BleNearUnlockService.
 */
package com.tuya.smart.nearunlock.receiver;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.nearunlock.manager.FindNotifyInstance;
import com.tuya.smart.nearunlock.service.BleNearUnlockService;
import com.tuya.smart.nearunlock.util.ScanFilterUtil;

import java.util.List;

/**
 * Receives the iBeacon scan the geofence started (each lock found is handed to
 * BleNearUnlockService by its broadcast uuid) and the near-unlock notification's tap or dismissal
 * (CANCEL_NOTIFY closes it).
 */
public class BleUnLockIBeaconScanReceiver extends BroadcastReceiver {
    private static final String TAG = "BleUnLockIBeaconScanReceiver";
    /**
     * The company identifier Apple uses, under which iBeacon advertisements carry their
     * manufacturer data.
     */
    private static final int APPLE_MANUFACTURER_ID = 0x4c;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first, since a cancel intent carries no scan results.
        if ("CANCEL_NOTIFY".equals(intent.getAction())) {
            FindNotifyInstance.getInstance().closeNotify();
            return;
        }
        List<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        if (results == null) {
            // A failed scan delivers an error code instead of results; 0 is logged when none is
            // given.
            L.d(TAG, "no scan results, error: " + intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0));
            return;
        }
        for (ScanResult result : results) {
            if (result.getScanRecord() == null) {
                continue;
            }
            byte[] data = result.getScanRecord().getManufacturerSpecificData(APPLE_MANUFACTURER_ID);
            // Results without that manufacturer data, or whose data yields no uuid, are skipped.
            // Each match is enqueued on its own, so the same lock seen twice in one batch is
            // enqueued twice.
            String uuid = data == null ? "" : ScanFilterUtil.manufacturerDataToUuid(data);
            if (!TextUtils.isEmpty(uuid)) {
                Intent work = new Intent();
                work.putExtra("uuid", uuid);
                BleNearUnlockService.enqueueWork(context, work);
            }
        }
    }
}
