/*
 * MicroService form of ITyWifiOperate with the same signature, so a service can provide the Wi-Fi
 * change.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class TyActivatorWifiOperateService extends MicroService {
    public abstract void startWifiChangeOperate(Activity context, String devId, ITyWifiOperateCallback callback);
}
