// Stand-in for the smart-home cloud SDK's device timer bean (not served).
package com.tuya.smart.android.device.bean;

public class AlarmTimerBean {
    private String aliasName;
    /**
     * One 0/1 flag per weekday.
     */
    private String loops;
    /**
     * "HH:mm".
     */
    private String time;
    /**
     * JSON of the data points the timer sets, e.g. {"1":true}.
     */
    private String value;
    private boolean isAppPush;
    /**
     * The timer's id in the cloud.
     */
    private String groupId;
    /**
     * 1 on, 0 off.
     */
    private int status;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }
}
