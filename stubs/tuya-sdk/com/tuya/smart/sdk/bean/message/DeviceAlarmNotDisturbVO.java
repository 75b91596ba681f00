// Part of the stand-in for the smart-home cloud SDK (not served): a do-not-disturb period for
// device alarms: from/to ("HH:mm"), the devices ("," joined ids) and the week days ("1111100").
package com.tuya.smart.sdk.bean.message;

public class DeviceAlarmNotDisturbVO {
    private long id;
    private String startTime;
    private String endTime;
    private String devIds;
    private String loops;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getDevIds() { return devIds; }
    public void setDevIds(String devIds) { this.devIds = devIds; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
}
