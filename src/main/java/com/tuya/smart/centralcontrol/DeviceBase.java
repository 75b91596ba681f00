/*
 * Holds a device id for subclasses; it is set once in the constructor and never checked for null.
 */
package com.tuya.smart.centralcontrol;

/**
 * A device addressed by its id.
 */
public abstract class DeviceBase {
    protected final String devId;

    public DeviceBase(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
