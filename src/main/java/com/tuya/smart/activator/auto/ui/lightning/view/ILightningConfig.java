/*
 * The presenter scans through the gateway named by gwId. The view gets each found device with its
 * drawing rectangle and shown count, then success, failure, or a request to close.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

import android.graphics.Rect;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

/**
 * The lightning search screen: devices appear as the paired routers hear them.
 */
public interface ILightningConfig {

    interface View {
        /** a device found, where it is drawn, and how many are shown */
        void showScanResult(DeviceScanConfigBean bean, Rect rect, int count);

        void showSuccessView();

        void showScanFailure();

        void finishActivity();
    }

    interface Presenter {
        void startScan(String gwId);

        void stopScan();

        void cancelScanned();

        void onDestroy();
    }
}
