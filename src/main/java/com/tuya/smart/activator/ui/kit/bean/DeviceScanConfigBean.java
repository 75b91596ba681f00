/*
 * Serializable row of the fast-pairing list. It carries what a scan found, whether the user picked
 * the device, and how its activation ended. deviceBean and errorRespBean hold the two outcomes,
 * and scanDeviceBean keeps the raw scan result. Serializing a row also serializes these three
 * beans, so each non-null one must itself be serializable, or writing the row fails.
 */
package com.tuya.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * A device in the lightning (fast) pairing list: what was found, whether the user
 * chose it, and how its activation ended (device, or refusal).
 */
public class DeviceScanConfigBean implements Serializable {
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    /**
     * A bare int with its meaning set by the code that fills it; it is 0 until set.
     */
    private int deviceType;
    /**
     * Defaults to false, so rows start unpicked.
     */
    private boolean selected;
    private String token;
    /**
     * Set when activation produced a device; null otherwise.
     */
    private com.tuya.smart.sdk.bean.DeviceBean deviceBean;
    /**
     * Set when activation was refused; its value is what ModuleBridge.sendSuccessData takes in its
     * failure list.
     */
    private com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean errorRespBean;
    /**
     * The scanned device this row was built from.
     */
    private com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean scanDeviceBean;

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }

    public void setDeviceConfigName(String deviceConfigName) {
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public void setDeviceConfigIcon(String deviceConfigIcon) {
        this.deviceConfigIcon = deviceConfigIcon;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public com.tuya.smart.sdk.bean.DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(com.tuya.smart.sdk.bean.DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }

    public com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public void setScanDeviceBean(com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
