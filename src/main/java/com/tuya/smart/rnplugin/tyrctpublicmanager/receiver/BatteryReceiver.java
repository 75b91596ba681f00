/*
 * Turns the system's battery-changed broadcast into a BatteryEventModel posted on the SDK event
 * bus, and ignores any other action it receives.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.syteno.stencil.event.type.BatteryEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Posts the phone's battery level and charging state on the SDK event bus each time the system
 * reports a change.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        BatteryEventModel model = new BatteryEventModel();
        // The level becomes a percentage: level 45 of scale 50 gives 90. A missing level or a
        // non-positive scale gives -1 instead of dividing by zero.
        model.setLevel(level < 0 || scale <= 0 ? -1 : level * 100 / scale);
        // A full battery counts as charging as well.
        model.setCharging(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        TuyaSmartSdk.getEventBus().post(model);
    }
}
