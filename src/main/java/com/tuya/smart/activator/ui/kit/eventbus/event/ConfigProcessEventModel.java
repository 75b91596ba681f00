/*
 * Carries the outcome of one device configuration attempt: a SUCCESS or FAIL status, a code and
 * message, the device id, an id stored as the UUID, a device name and a limit bean. The
 * constructor fixes these fields. deviceBean and scanConfigBean are added later through setters
 * and stay null until then. generate turns an int status into the enum.
 */
package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 *
 * 设备配置完成后EventBus事件model
 */
public class ConfigProcessEventModel {

    /**
     * SUCCESS carries 1 and FAIL carries 2, the values generate compares against.
     */
    public enum CONFIG_STATUS {
        SUCCESS(1), FAIL(2);
        int status;
        CONFIG_STATUS(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private CONFIG_STATUS mConfigStatus;
    private String mMsg;
    private String mCode;
    private TyDeviceActiveLimitBean errorBean;
    private String mUUID;
    private String mDevId;
    private String deviceName;
    private DeviceBean deviceBean;
    private DeviceScanConfigBean scanConfigBean;

    /**
     * Order matters: devId comes first and id second, and id is stored as mUUID; swapping the two
     * strings still compiles but mixes up getDevId and getUUID.
     */
    public ConfigProcessEventModel(String devId, String id, String deviceName, CONFIG_STATUS configStatus,
                                   String code, String msg, TyDeviceActiveLimitBean errorModelBean) {
        mConfigStatus = configStatus;
        mMsg = msg;
        mCode = code;
        errorBean = errorModelBean;
        mUUID = id;
        mDevId = devId;
        this.deviceName = deviceName;
    }

    /**
     * Only 1 maps to SUCCESS; every other value maps to FAIL, for example generate(3), generate(0)
     * or generate(-1).
     */
    public static CONFIG_STATUS generate(int c) {
        if (c == CONFIG_STATUS.SUCCESS.getStatus()) {
            return CONFIG_STATUS.SUCCESS;
        } else {
            return CONFIG_STATUS.FAIL;
        }
    }

    public String getCode() {
        return mCode;
    }

    public CONFIG_STATUS getConfigStatus() {
        return mConfigStatus;
    }

    public String getDevId() {
        return mDevId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public TyDeviceActiveLimitBean getErrorBean() {
        return errorBean;
    }

    public String getMsg() {
        return mMsg;
    }

    public DeviceScanConfigBean getScanConfigBean() {
        return scanConfigBean;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setScanConfigBean(DeviceScanConfigBean scanConfigBean) {
        this.scanConfigBean = scanConfigBean;
    }

    /**
     * Leaves out the code, name and beans, so log lines show only the status, message, UUID and
     * device id.
     */
    @Override
    public String toString() {
        return "ConfigProcessEventModel{" +
                "mConfigStatus=" + mConfigStatus +
                ", mMsg='" + mMsg + '\'' +
                ", mUUID='" + mUUID + '\'' +
                ", mDevId='" + mDevId + '\'' +
                '}';
    }
}
