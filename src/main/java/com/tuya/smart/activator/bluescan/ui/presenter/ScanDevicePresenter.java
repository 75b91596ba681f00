/*
 * Gets the Bluetooth scan ready by checking, in order, runtime permissions, whether Bluetooth is
 * on, and whether location services are on. A failed check starts a system request and returns, so
 * the activity must call checkPermission again from its result callbacks until every check passes
 * and view.startScan runs. Two one-shot timers on the main thread report to the view after 5 and
 * 60 seconds. Starting a timer replaces its pending post, and stopFindDeviceTimeout or destory
 * cancels both.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.tuya.smart.activator.bluescan.ui.base.ScanDeviceActivity;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.activator.ui.kit.utils.PermissionAndReciverUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;

/**
 * Gets the Bluetooth scan ready (permissions, Bluetooth on, location on) and keeps its two
 * timers: nothing found in 5 seconds, and nothing found at all.
 */
public class ScanDevicePresenter {
    /**
     * Request codes that the activity's permission and activity-result callbacks receive back.
     */
    public static final int REQUEST_PERMISSION = 222;
    public static final int REQUEST_BLUETOOTH = 1234;
    private static final long TIMEOUT_5S = 5 * 1000;
    /**
     * 60 seconds, for the "nothing found at all" timer.
     */
    private static final long TIMEOUT = 60 * 1000;

    private final Activity mActivity;
    private final IScanDeviceView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable noDevice5s = new Runnable() {
        @Override
        public void run() {
            mView.showNoDeviceFind5s();
        }
    };
    private final Runnable noDevice = new Runnable() {
        @Override
        public void run() {
            mView.showNoDeviceFind();
        }
    };

    public ScanDevicePresenter(Activity activity, IScanDeviceView view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * Asks for what is missing, one thing at a time (the answer comes back to the screen, which
     * checks again); with everything there the scan starts.
     */
    public void checkPermission() {
        // From Android 12 (S), Bluetooth scan and connect are runtime permissions as well; below
        // it, fine location alone is asked for.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (!PermissionUtil.hasPermission(permission, mActivity)) {
                // The first missing permission triggers a request for the whole array, and the
                // checks stop there.
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSION);
                return;
            }
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // The view is told before the system dialog for turning Bluetooth on opens.
            mView.bluetoothClose();
            mActivity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH);
            return;
        }
        if (!PermissionAndReciverUtil.gpsIsOpen(mActivity)) {
            // The request code comes from ScanDeviceActivity, so the result is handled there.
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ScanDeviceActivity.GPS_REQUEST_CODE);
            return;
        }
        mView.startScan();
    }

    public void startFindDeviceTimeout5s() {
        // Removing first makes a restart reset the countdown instead of stacking a second post.
        mHandler.removeCallbacks(noDevice5s);
        mHandler.postDelayed(noDevice5s, TIMEOUT_5S);
    }

    public void startFindDeviceTimeout() {
        mHandler.removeCallbacks(noDevice);
        mHandler.postDelayed(noDevice, TIMEOUT);
    }

    /**
     * Cancels pending posts only; a callback that has already run is not undone.
     */
    public void stopFindDeviceTimeout() {
        mHandler.removeCallbacks(noDevice5s);
        mHandler.removeCallbacks(noDevice);
    }

    /**
     * Only the timers are stopped; the activity and view references stay held.
     */
    public void destory() {
        stopFindDeviceTimeout();
    }
}
