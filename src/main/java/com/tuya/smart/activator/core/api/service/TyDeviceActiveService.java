/*
 * An abstract microservice. The implementation registered with the service manager supplies every
 * method, and callers get results only through the callbacks passed in. Resetting and removing
 * each come in two forms, one keyed by device ids and one keyed by scanned beans.
 */
package com.tuya.smart.activator.core.api.service;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.api.service.MicroService;

import java.util.List;

/**
 * The activation service the TyDeviceActivator facade looks up: activation managers, tokens,
 * camera QR codes, and resetting or removing devices.
 */
public abstract class TyDeviceActiveService extends MicroService {

    public abstract ITyActiveManager newTyActiveManager();

    public abstract void createIpcQRCodeUrl(String ssid, String pass, String token, IDataCallBack<String> callBack);

    public abstract void getDeviceActiveToken(IDataCallBack<String> callBack);

    /**
     * Asks the cloud which devices activated with this token, and answers through
     * ILoopResultCallBack.
     */
    public abstract void loopQueryActiveResultByToken(String token, ILoopResultCallBack callBack);

    /**
     * tokens and devIds are separate lists. resetDeviceByScan takes scanned beans in place of
     * device ids.
     */
    public abstract void resetDevice(List<String> tokens, List<String> devIds);

    public abstract void removeSubDevice(String devId);

    public abstract void resetDeviceByScan(List<String> tokens, List<TyActivatorScanDeviceBean> scanDeviceBeans);

    public abstract void removeSubDeviceByScan(TyActivatorScanDeviceBean bean);
}
