/*
 * Turns Bluetooth adapter state broadcasts into an integer code posted to the view model's
 * Bluetooth state LiveData. The code combines whether the adapter is on with the result of
 * PermissionUtil.isBleSupported.
 */
package com.tuya.smart.activator.ui.kit.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;

public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.getAction()) {
            boolean isBleOpen = false;
            // Any state other than STATE_ON, including the turning-on and turning-off steps and a
            // missing extra (default 0), counts as closed.
            isBleOpen = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON;
            boolean hasBlePrmission = PermissionUtil.isBleSupported(context);
            int bleState = 0;
            // Code table: 0 closed without permission, 1 open without permission, 2 open with
            // permission, 3 closed with permission.
            if (!isBleOpen) {
                // 蓝牙开关关闭
                bleState = hasBlePrmission ? 3 : 0;
            } else {
                bleState = hasBlePrmission ? 2 : 1;
            }
            if (null != model) {
                // postValue lets the update come from any thread; broadcasts that arrive before
                // setViewModel are dropped.
                model.getBluetoothState().postValue(bleState);
            }
        }
    }

    private AutoScanViewModel model;

    public void setViewModel(AutoScanViewModel model) {
        this.model = model;
    }
}
