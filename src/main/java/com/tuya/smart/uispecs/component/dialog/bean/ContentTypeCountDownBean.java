/*
 * Plain state holder for a countdown page. Its setters do no checking, so keeping time within
 * 0..maxTime is up to the callers. needStartCounting is a separate flag stored beside isCounting,
 * and nothing in this class links the two.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A countdown of up to maxTime seconds; time is the seconds left, isCounting whether it runs now.
 */
public class ContentTypeCountDownBean extends AbsContentTypeViewBean {
    private int maxTime;
    private boolean isCounting;
    private int time;
    private boolean needStartCounting;

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public boolean isCounting() {
        return isCounting;
    }

    public void setIsCounting(boolean isCounting) {
        this.isCounting = isCounting;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isNeedStartCounting() {
        return needStartCounting;
    }

    public void setNeedStartCounting(boolean needStartCounting) {
        this.needStartCounting = needStartCounting;
    }
}
