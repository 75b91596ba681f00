/*
 * Holds one device's activation outcome for display: a success flag, uuid and devId, name, icon
 * URL, and an error code and message. All fields are plain and mutable, defaulting to null and
 * false.
 */
package com.tuya.smart.activator.auto.ui.lightning.bean;

public class ActiveResultUiBean {

    private String errorMsg;
    private String errorCode;
    private String uuid;
    private String name;
    private String devId;
    private String icon;
    /**
     * Starts false, so a bean never passed to setSuccess reads as a failure and gets the fail
     * badge.
     */
    private boolean isSuccess;

    public String getDevId() {
        return devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
