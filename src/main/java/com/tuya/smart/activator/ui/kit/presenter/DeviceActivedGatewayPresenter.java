/*
 * Presenter that lists gateways already in the home and starts the flow for adding a device to a
 * chosen gateway. Both update methods filter the relation kit's device list by a capability flag.
 * They pass the matches to the view only when at least one is found, so an empty result leaves the
 * view's earlier list untouched. The constructor ignores its context.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.content.Context;

import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.contract.IDeviceGatewayView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivedGatewayPresenter extends BasePresenter {

    private IDeviceGatewayView mView;

    public DeviceActivedGatewayPresenter(Context mContext, IDeviceGatewayView view) {
        mView = view;
    }

    public TyActivatorSubRelationBean getRoomBeanByDevId(String gwId) {
        return TyActivatorRelationKit.INSTANCE.getRelation().getDeviceSubRelationBean(gwId);
    }

    public void gotoSmartGatewayActivity(Context mContext, String gwId, int roomId) {
        // Launch only happens when a target category was set earlier; the view is finished either
        // way. The last two launch arguments are fixed as false and -1.
        if (ActivatorContext.INSTANCE.getTargetActivatorCategory() != null) {
            TyActivatorUiBodyManager.INSTANCE.launch(mContext, ActivatorContext.INSTANCE.getTargetActivatorCategory(), gwId, false, -1);
        }
        mView.finishActivity();
    }

    public void updateActive433GatewayList() {
        List<DeviceBean> gatewayList = new ArrayList();
        List<DeviceBean> deviceList = TyActivatorRelationKit.INSTANCE.getRelation().getDeviceList();
        for (DeviceBean dB : deviceList) {
            // Only devices reporting hasConfigSubpieces are kept; updateActiveGatewayList is
            // identical except that it tests hasConfigZigbee.
            if (dB.hasConfigSubpieces()) {
                gatewayList.add(dB);
            }
        }

        // No update is sent when nothing matches.
        if (gatewayList.size() > 0) {
            mView.updateGateWayList(gatewayList);
        }
    }

    public void updateActiveGatewayList() {
        List<DeviceBean> gatewayList = new ArrayList();
        List<DeviceBean> deviceList = TyActivatorRelationKit.INSTANCE.getRelation().getDeviceList();
        for (DeviceBean dB : deviceList) {
            if (dB.hasConfigZigbee()) {
                gatewayList.add(dB);
            }
        }

        if (gatewayList.size() > 0) {
            mView.updateGateWayList(gatewayList);
        }
    }
}
