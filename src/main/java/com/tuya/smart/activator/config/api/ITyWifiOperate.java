/*
 * Starts the Wi-Fi change for the paired device devId and reports through the callback.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

public interface ITyWifiOperate {
    void startWifiChangeOperate(Activity context, String devId, ITyWifiOperateCallback callback);
}
