/*
 * Discovery contract: scans with default or chosen ScanType values, or for QR-type devices only,
 * report through IResponse. stopScan ends them.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.ble.api.ScanType;

public interface ITyDiscover {
    void startFilterQRTypeScan(IResponse response);

    void popResponseView(Activity activity);

    void startScan(IResponse response);

    void startScan(IResponse response, ScanType... scanType);

    void stopScan();

    Fragment getAutoScanFragment();
}
