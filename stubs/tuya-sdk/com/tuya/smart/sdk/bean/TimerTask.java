// Stand-in for the smart-home cloud SDK's timer task (not served): the timers of one device or
// group under one task name (category).
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class TimerTask {
    private String category;
    private List<Timer> timerList = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<Timer> timerList) {
        this.timerList = timerList;
    }
}
