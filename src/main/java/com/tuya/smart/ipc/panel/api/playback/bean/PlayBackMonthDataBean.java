/*
 * Carries one month's query result in two shapes built by the caller. A map from month key to day
 * strings drives the calendar dots, and PlayBackDateBean rows drive the day list. Both references
 * are stored as given.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

import java.util.List;
import java.util.Map;

/**
 * A month's days with recordings: by month ("yyyyMM" to days "dd") for the calendar, and as the
 * day list.
 */
public class PlayBackMonthDataBean {
    private final Map<String, List<String>> monthDayMap;
    private final List<PlayBackDateBean> dayList;

    public PlayBackMonthDataBean(Map<String, List<String>> monthDayMap, List<PlayBackDateBean> dayList) {
        this.monthDayMap = monthDayMap;
        this.dayList = dayList;
    }

    public Map<String, List<String>> getMonthDayMap() {
        return monthDayMap;
    }

    public List<PlayBackDateBean> getDayList() {
        return dayList;
    }
}
