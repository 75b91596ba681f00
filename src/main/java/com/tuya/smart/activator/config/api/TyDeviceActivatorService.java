/*
 * Abstract MicroService with the same startActivator signature as ITyActivator, so a service
 * implementation can provide activation.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public abstract class TyDeviceActivatorService extends MicroService {
    public abstract void startActivator(Activity context, List<DeviceBean> devs, IResponse response);
}
