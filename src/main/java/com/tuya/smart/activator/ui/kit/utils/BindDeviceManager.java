/*
 * Keeps a process-wide record of devices bound during activation, with successes and failures in
 * separate lists, each deduplicated by device id. It hands both lists to TyActivatorResultManager
 * for the result page. Callers add entries through configDevSuccess and configDevFailure or
 * replace them with the setters, call setDataToBindDeviceSuccessPage before showing results, and
 * call onDestroy to clear them.
 */
package com.tuya.smart.activator.ui.kit.utils;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.result.api.TyActivatorResultManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网设备管理类
 * @descrip 管理了已经配网 成功与失败的设备列表。
 */
public class BindDeviceManager {
    protected static volatile BindDeviceManager ourInstance;
    /**
     * getDevList and getFailureList return these live lists, so a caller's changes to them are
     * seen everywhere.
     */
    protected List<DeviceBean> deviceList = new ArrayList<>();
    protected List<TyDeviceActiveLimitBean> failureList = new ArrayList<>();


    public static BindDeviceManager getInstance() {
        if (ourInstance == null) {
            synchronized (BindDeviceManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BindDeviceManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Linear scan by id: a repeat report for the same id is ignored, so the first failure entry is
     * kept.
     */
    public void configDevFailure(TyDeviceActiveLimitBean errorRespBean) {
        for (TyDeviceActiveLimitBean tmpBean : failureList) {
            if (tmpBean.getId().equals(errorRespBean.getId())) {
                return;
            }
        }
        failureList.add(errorRespBean);
    }

    public void configDevSuccess(DeviceBean deviceBean) {
        for (DeviceBean tmpBean : deviceList) {
            if (tmpBean.getDevId().equals(deviceBean.getDevId())) {
                return;
            }
        }
        deviceList.add(deviceBean);
    }

    public List<DeviceBean> getDevList() {
        return deviceList;
    }

    public List<TyDeviceActiveLimitBean> getFailureList() {
        return failureList;
    }

    public void onDestroy() {
        if (deviceList != null) {
            deviceList.clear();
        }

        if (failureList != null) {
            failureList.clear();
        }
    }

    public void setDataToBindDeviceSuccessPage() {
        TyActivatorResultManager.INSTANCE.setDeviceList(getInstance().getDevList(), getInstance().getFailureList());
    }

    /**
     * Replaces contents in place, so lists obtained earlier from the getters stay current.
     */
    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
    }

    public void setFailureList(List<TyDeviceActiveLimitBean> failureList) {
        this.failureList.clear();
        this.failureList.addAll(failureList);
    }
}
