/*
 * Hands a list of devices to an activation started from an activity, with IResponse as the
 * callback.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITyActivator {
    void startActivator(Activity context, List<DeviceBean> devs, IResponse response);
}
