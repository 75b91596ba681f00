/*
 * Holds one calendar day as three strings, plus a selection flag that starts UN_SELECT. The date
 * parts never change after construction. setStatus is the only mutator and lets the day list mark
 * which entry is chosen.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * A day with recordings in the day list, and whether it is the chosen one.
 */
public class PlayBackDateBean {

    public enum STATUS {
        SELECT, UN_SELECT
    }

    private final String year;
    private final String month;
    private final String day;
    private STATUS status = STATUS.UN_SELECT;

    /** year "yyyy", month "MM", day "dd" */
    public PlayBackDateBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    /** "yyyy-MM-dd", the form the panel shows and chooses days by */
    public String getYMDString() {
        // Joins the parts as given with no padding, so a month passed as "7" yields "-7-" rather
        // than "-07-".
        return year + "-" + month + "-" + day;
    }

    public String getMonthAndDay() {
        // Month first and slash-separated, with no year.
        return month + "/" + day;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
