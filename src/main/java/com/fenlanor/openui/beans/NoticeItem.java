/*
 * Holds one notice parsed from the list, with its read state. The state can be changed locally
 * after the notice is opened.
 */
package com.fenlanor.openui.beans;

/**
 * One notice of the notice list; created_at is in unix seconds, status 0 = unread.
 */
public class NoticeItem {
    public String uid;
    public String notice_title;
    public String notice_body;
    public String notice_source;
    public String project_name;
    /**
     * Unix seconds; multiply by 1000 for Java millisecond dates.
     */
    public long created_at;
    /**
     * Only 0 is given a meaning, unread; any other value is treated as read.
     */
    public int status;

    public String getUid() {
        return uid;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public String getNotice_body() {
        return notice_body;
    }

    public String getNotice_source() {
        return notice_source;
    }

    public String getProject_name() {
        return project_name;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object, for example from 0 to 1 so the list shows the notice as read;
     * nothing here tells the backend.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
