// Stand-in for the smart-home cloud SDK's timer bean (not served): one timer of a task, as the
// cloud keeps it (TuyaTimerCloud).
package com.tuya.smart.sdk.bean;

public class Timer {
    private String timerId;
    /** one 0/1 flag per weekday, Sunday first; "0000000" runs once */
    private String loops;
    /** "HH:mm" */
    private String time;
    /** JSON of the data points the timer sets */
    private String value;
    /** 1 on, 0 off */
    private int status;
    private String remark;
    private boolean isAppPush;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isAppPush() {
        return isAppPush;
    }

    public void setAppPush(boolean appPush) {
        isAppPush = appPush;
    }
}
