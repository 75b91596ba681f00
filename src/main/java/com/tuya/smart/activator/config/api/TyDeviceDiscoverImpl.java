/*
 * Singleton ITyDiscover that delegates scanning calls to a TyDeviceDiscoverService resolved once
 * by interface name through MicroServiceManager at construction. Every method checks the service
 * for null first: the void methods then do nothing, and getAutoScanFragment returns null, so
 * callers must handle a missing fragment. Start and stop calls all go to the same service object,
 * so any scan state lives there.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.api.service.MicroServiceManager;

class TyDeviceDiscoverImpl implements ITyDiscover {

    private TyDeviceDiscoverService mTyDeviceDiscoverService;

    private TyDeviceDiscoverImpl() {
        // Resolved only here; if the service is not registered at the first getInstance call, this
        // instance keeps null for the life of the process.
        mTyDeviceDiscoverService = (TyDeviceDiscoverService) MicroServiceManager
                .getInstance().findServiceByInterface(TyDeviceDiscoverService.class.getName());
    }

    public static ITyDiscover getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * 单例实现方式
     */
    private static class SingletonClassInstance {
        private static final TyDeviceDiscoverImpl instance = new TyDeviceDiscoverImpl();
    }

    @Override
    public void startFilterQRTypeScan(IResponse response) {
        // Without a service, the response is never called back.
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.startFilterQRTypeScan(response);
        }
    }

    @Override
    public void popResponseView(Activity activity) {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.popResponseView(activity);
        }
    }

    @Override
    public void startScan(IResponse response) {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.startScan(response);
        }
    }

    @Override
    public void startScan(IResponse response, ScanType... scanType) {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.startScan(response, scanType);
        }
    }

    @Override
    public void stopScan() {
        if (mTyDeviceDiscoverService != null) {
            mTyDeviceDiscoverService.stopScan();
        }
    }

    @Override
    public Fragment getAutoScanFragment() {
        if (mTyDeviceDiscoverService != null) {
            return mTyDeviceDiscoverService.getAutoScanFragment();
        }
        // Only reached when no service was found.
        return null;
    }
}
