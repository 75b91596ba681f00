/*
 * View side of the gateway list page: it receives the gateway devices and can be closed.
 */
package com.tuya.smart.activator.ui.kit.contract;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The page listing the home's gateways a sub-device can join.
 */
public interface IDeviceGatewayView {
    void updateGateWayList(List<DeviceBean> gatewayList);

    void finishActivity();
}
