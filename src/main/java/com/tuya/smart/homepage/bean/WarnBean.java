/*
 * Bean of one entry of the list that WarnBusiness.warnList returns; its values are stored as sent,
 * with no range check.
 */
package com.tuya.smart.homepage.bean;

/**
 * A device's latest unread warning.
 */
public class WarnBean {
    private String devId;
    private long id;
    private long latestWarnTime;
    private int warnLevel;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLatestWarnTime() {
        return latestWarnTime;
    }

    public void setLatestWarnTime(long latestWarnTime) {
        this.latestWarnTime = latestWarnTime;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    @Override
    public String toString() {
        // Prints all four fields, for example WarnBean{devId='d1', id=7, latestWarnTime=0,
        // warnLevel=2}.
        return "WarnBean{devId='" + devId + "', id=" + id + ", latestWarnTime=" + latestWarnTime
                + ", warnLevel=" + warnLevel + "}";
    }
}
