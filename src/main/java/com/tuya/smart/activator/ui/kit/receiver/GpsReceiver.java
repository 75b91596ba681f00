/*
 * Location counterpart of BluetoothReceiver: on each provider-change broadcast it posts a code to
 * the view model's location state. The code is built from whether GPS is open and whether location
 * permission is granted.
 */
package com.tuya.smart.activator.ui.kit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.utils.PermissionAndReciverUtil;

public class GpsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();

        if (str.matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {

            int locationState = 0;
            if (!PermissionAndReciverUtil.gpsIsOpen(context)) {
                // Uses the same table as the Bluetooth receiver: 0 closed without permission, 1
                // open without, 2 open with, 3 closed with.
                locationState = PermissionAndReciverUtil.gpsIsPermission(context) ? 3 : 0;
            } else {
                locationState = PermissionAndReciverUtil.gpsIsPermission(context) ? 2 : 1;
            }
            // Changes that arrive before setModel are not recorded anywhere.
            if (null != model) {
                model.getLocationState().postValue(locationState);
            }
        }
    }

    private PermissionAndReciverUtil permissionAndReciverUtil;

    private AutoScanViewModel model;

    public void setModel(AutoScanViewModel model) {
        this.model = model;
    }
}
