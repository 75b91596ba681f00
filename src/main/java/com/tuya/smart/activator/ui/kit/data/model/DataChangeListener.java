/*
 * Callback that receives the newest scanned device bean.
 */
package com.tuya.smart.activator.ui.kit.data.model;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;

/**
 * Told the latest scanned device bean.
 */
public interface DataChangeListener {
    void onChanged(TyActivatorScanDeviceBean deviceBean);
}
