/*
 * Holds only a device id, with its getter and setter.
 */
package com.syteno.stencil.bean;

/**
 * A device as the cloud answers it.
 */
public class CommonDeviceBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

}
