/*
 * Filled in two ways. The Bluetooth use cases copy a ConfigErrorBean into it field by field, and
 * StepListener parses a list of them from JSON. Every field defaults to null until it is set.
 */
package com.tuya.smart.activator.core.api.bean;

import java.io.Serializable;

/**
 * A device the cloud would not let this account activate (error 1007, e.g. bound to another
 * account). The cloud sends a JSON array of these, so every field has a setter.
 */
public class TyDeviceActiveLimitBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String iconUrl;
    private String id;
    private String name;
    /**
     * The Bluetooth use cases set this from the uuid they configured, not from the error bean.
     */
    private String uuid;
    /**
     * StepListener sets this after parsing, overwriting whatever the JSON held.
     */
    private TyDeviceActiveModeEnum mode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // iconUrl is left out of this string.
        return "TyDeviceActiveLimitBean{errorCode='" + errorCode + "', errorMsg='" + errorMsg + "', id='" + id
                + "', name='" + name + "', uuid='" + uuid + "', mode=" + mode + '}';
    }
}
