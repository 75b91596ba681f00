/*
 * One callback with the whole found list; GatewayListActivity replaces its adapter data with each
 * list it receives.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;

import java.util.List;

/**
 * The list of wired gateways found on the local network, to pick one to pair.
 */
public interface IGatewayConfigView {
    void showGatewayList(List<TyActivatorScanDeviceBean> list);
}
