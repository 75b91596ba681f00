/*
 * Holder of a devId and a name, one entry of the list getCheckedPushDeviceList parses; saving
 * sends back only devIds.
 */
package com.tuya.smart.message.base.bean.line;

/**
 * A device whose alarms are pushed to LINE.
 */
public class LinePushDeviceBean {
    private String devId;
    private String name;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
