/*
 * Wraps gateway discovery results in model objects and posts them through the inherited send
 * method, so listeners receive each list as a typed event.
 */
package com.tuya.smart.activator.ui.body.eventbus.sender;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.ui.body.eventbus.model.GatewayListModel;
import com.tuya.smart.activator.ui.body.eventbus.model.SearchGatewayResultModel;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.syteno.stencil.event.EventSender;

import java.util.List;

/**
 * 事件消息发送器
 *
 */
public class GatewayDiscoverEventSender extends EventSender {

    // 发现设备扫描列表回发
    public static void onDiscoverSearchGW(List<TyActivatorScanDeviceBean> list) {
        // Scan beans from the activator core go out wrapped in SearchGatewayResultModel.
        SearchGatewayResultModel model = new SearchGatewayResultModel(list);
        send(model);
    }

    public static void onDiscoverZigbeeGW(List<GwInfoBean> list){
        // Zigbee gateway info beans go out as a separate model type, GatewayListModel, rather than
        // with the scan results.
        GatewayListModel model = new GatewayListModel(list);
        send(model);
    }


}
