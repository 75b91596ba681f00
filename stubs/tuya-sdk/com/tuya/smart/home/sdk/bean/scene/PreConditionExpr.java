// Stand-in for the smart-home cloud SDK's scene time window (not served): loops holds one 0/1 flag per weekday.
package com.tuya.smart.home.sdk.bean.scene;

public class PreConditionExpr {
    private String start;
    private String end;
    private String loops;
    private String timeInterval;
    private String timeZoneId;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

}
