/*
 * Carries one result-page row as serializable state: a device's id, uuid, name and icon URL, plus
 * failStatus and errorCode when it failed. Setters check nothing, so any string may stay null.
 */
package com.tuya.smart.activator.result.success.bean;

import java.io.Serializable;

/**
 * A row of the result page: a paired device, or one that failed (with the
 * reason); type tells a device row from a text row.
 */
public class DevConfigFacadeBean implements Serializable {
    /**
     * devId and devUUID are separate fields; neither is filled from the other.
     */
    private String devId;
    private String devUUID;
    private String name;
    private String iconUrl;
    /**
     * Kept as a string beside errorCode; the class does not relate the two.
     */
    private String failStatus;
    private String errorCode;
    /**
     * A bare int with no values defined in this class; 0 until set.
     */
    private int type;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevUUID() {
        return devUUID;
    }

    public void setDevUUID(String devUUID) {
        this.devUUID = devUUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
