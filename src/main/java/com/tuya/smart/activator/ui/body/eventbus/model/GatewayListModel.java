/*
 * Carries a list of GwInfoBean; the list is stored and returned as passed, without a copy, and may
 * be null.
 */
package com.tuya.smart.activator.ui.body.eventbus.model;

import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;

import java.util.List;

/**
 * The Zigbee gateways found for sub-device pairing.
 */
public class GatewayListModel {
    private final List<GwInfoBean> list;

    public GatewayListModel(List<GwInfoBean> list) {
        this.list = list;
    }

    public List<GwInfoBean> getList() {
        return list;
    }
}
