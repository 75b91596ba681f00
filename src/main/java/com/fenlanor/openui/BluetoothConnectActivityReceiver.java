/*
 * Confirms Bluetooth pairing requests automatically, but only for the device whose address is
 * stored in pairingAddress. ClsUtils accepts the request, and the broadcast is then aborted.
 */
package com.fenlanor.openui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.utils.ClsUtils;

public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
    String strPsw = "0000";
    /** The address of the door the app is connecting to: only its pairing is confirmed. */
    public static volatile String pairingAddress;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtil.e("Bluetooth", "action1=" + action);

        BluetoothDevice btDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        // While pairingAddress is null, no device address equals it, so every request is ignored
        // until the address is set.
        if (action.equals("android.bluetooth.device.action.PAIRING_REQUEST")
                && btDevice != null && btDevice.getAddress().equals(pairingAddress)) {//收到的是蓝牙配对请求
            try {
                ClsUtils.setPairingConfirmation(btDevice.getClass(), btDevice, true);
                LogUtil.e("Bluetooth", "setPairingConfirmation");
                LogUtil.e("Bluetooth", "isOrderedBroadcast:" + isOrderedBroadcast() + ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                // Aborting only takes effect for ordered broadcasts. It stops later receivers from
                // getting this pairing request.
                abortBroadcast();
            } catch (Exception e) {
                // If confirmation throws, abortBroadcast is skipped and the request goes on to
                // other receivers.
                e.printStackTrace();
            }
        }
    }
}
