/*
 * Holds only the id of the added device, with its getter and setter.
 */
package com.syteno.stencil.bean;

/**
 * The virtual device the cloud adds.
 */
public class DevVirtualAdd {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

}
