/*
 * Abstract MicroService that mirrors every ITyDiscover method one for one, so discovery can be
 * provided as a service. The vararg startScan takes the ScanType values to look for, and the other
 * overload takes none.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.api.service.MicroService;

public abstract class TyDeviceDiscoverService extends MicroService {
    public abstract void startFilterQRTypeScan(IResponse response);

    public abstract void popResponseView(Activity activity);

    public abstract void startScan(IResponse response);

    public abstract void startScan(IResponse response, ScanType... scanType);

    public abstract void stopScan();

    public abstract Fragment getAutoScanFragment();
}
