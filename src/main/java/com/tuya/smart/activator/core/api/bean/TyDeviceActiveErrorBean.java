/*
 * A mutable holder. checkErrorBean returns one of these, and the use cases pass it to
 * onActiveError. canRetry defaults to false and the other fields default to null until they are
 * set.
 */
package com.tuya.smart.activator.core.api.bean;

/**
 * An activation that failed: the error code and message, the mode, the device (uuid, mac or id)
 * and whether a retry may help.
 */
public class TyDeviceActiveErrorBean {
    private String errCode;
    private String errMsg;
    private TyDeviceActiveModeEnum mode;
    private String id;
    private boolean canRetry;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getCanRetry and isCanRetry read the same field, so either accessor name works.
     */
    public boolean getCanRetry() {
        return canRetry;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public String toString() {
        // Every field appears in the string, with the text fields quoted.
        return "TyDeviceActiveErrorBean{errCode='" + errCode + "', errMsg='" + errMsg + "', mode=" + mode
                + ", id='" + id + "', canRetry=" + canRetry + '}';
    }
}
