/*
 * Every method hands its call unchanged to the TyDeviceDiscoverManager singleton. The service
 * holds no state of its own, and all scan state lives in the manager.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.TyDeviceDiscoverService;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.Arrays;

/**
 * The discovery service of TuyaDeviceActivatorManager.getDiscoverManager(): the nearby-device
 * scan of TyDeviceDiscoverManager, its result screen and the entrance's auto-scan fragment.
 */
public class TyDeviceDiscoverServiceImpl extends TyDeviceDiscoverService {

    @Override
    public void startFilterQRTypeScan(IResponse response) {
        TyDeviceDiscoverManager.getInstance().startFilterQRTypeScan(response);
    }

    @Override
    public void popResponseView(Activity activity) {
        TyDeviceDiscoverManager.getInstance().popResponseView(activity);
    }

    @Override
    public void startScan(IResponse response) {
        TyDeviceDiscoverManager.getInstance().startScan(response);
    }

    @Override
    public void startScan(IResponse response, ScanType... scanType) {
        // Arrays.asList turns the varargs into a fixed-size list view over the same array; with no
        // types given, the list is empty.
        TyDeviceDiscoverManager.getInstance().startScan(response, Arrays.asList(scanType));
    }

    @Override
    public void stopScan() {
        TyDeviceDiscoverManager.getInstance().stopScan();
    }

    @Override
    public Fragment getAutoScanFragment() {
        return TyDeviceDiscoverManager.getInstance().getAutoScanFragment();
    }
}
