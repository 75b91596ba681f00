/*
 * Pairs a data point id with its value, both kept as strings whatever the data point's type.
 */
package com.tuya.smart.nearunlockapi.bean;

/**
 * A data point to send to a lock: its id and value.
 */
public class DpValueBean {
    private String dpId;
    private String dpValue;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }
}
