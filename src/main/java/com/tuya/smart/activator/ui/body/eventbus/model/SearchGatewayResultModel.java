/*
 * Carries the TyActivatorScanDeviceBean list given to the constructor; it keeps that very list, so
 * later changes by whoever holds it show through getList.
 */
package com.tuya.smart.activator.ui.body.eventbus.model;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;

import java.util.List;

/**
 * The wired gateways a local search found so far.
 */
public class SearchGatewayResultModel {
    private final List<TyActivatorScanDeviceBean> list;

    public SearchGatewayResultModel(List<TyActivatorScanDeviceBean> list) {
        this.list = list;
    }

    public List<TyActivatorScanDeviceBean> getList() {
        return list;
    }
}
