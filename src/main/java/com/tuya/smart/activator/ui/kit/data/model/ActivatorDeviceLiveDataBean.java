/*
 * Holds one device activation event: a state code from the ON_* constants, the device id, and
 * whichever of the device, error or limit beans goes with that state. The setters don't check that
 * the state and the filled bean agree, so readers should branch on getActiveState before reading a
 * bean.
 */
package com.tuya.smart.activator.ui.kit.data.model;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class ActivatorDeviceLiveDataBean {
    public static final int ON_FIND = 1;
    public static final int ON_BIND = 2;
    public static final int ON_ACTIVE_SUCCESS = 3;
    public static final int ON_ACTIVE_ERROR = 4;
    public static final int ON_ACTIVE_LIMITED = 5;

    /**
     * -1 lies outside the ON_* range of 1 to 5, so it marks a bean whose state was never set.
     */
    private int activeState = -1;
    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check
     * until setDevId is passed null.
     */
    private String devId = "";
    private DeviceBean deviceBean;
    private TyDeviceActiveErrorBean errorBean;
    private TyDeviceActiveLimitBean limitBean;

    public int getActiveState() {
        return activeState;
    }

    public String getDevId() {
        return devId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public TyDeviceActiveErrorBean getErrorBean() {
        return errorBean;
    }

    public TyDeviceActiveLimitBean getLimitBean() {
        return limitBean;
    }

    public void setActiveState(final int activeState) {
        this.activeState = activeState;
    }

    public void setDevId(final String devId) {
        this.devId = devId;
    }

    public void setDeviceBean(final DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setErrorBean(final TyDeviceActiveErrorBean errorBean) {
        this.errorBean = errorBean;
    }

    public void setLimitBean(final TyDeviceActiveLimitBean limitBean) {
        this.limitBean = limitBean;
    }
}
