/*
 * Holds one key application as the backend lists it. Every field is a string, including the status
 * and the creation time.
 */
package com.fenlanor.openui.beans;

/**
 * One key application; record_status 1 waiting, 2 passed, 3 refused; created_at in unix seconds.
 */
public class RecordItemInfo {
    /**
     * A string, so compare it with "1", "2" or "3" rather than with numbers.
     */
    public String record_status;
    public String record_status_txt;
    public String audit_remark;
    /**
     * Unix seconds sent as text; parse it to a long and multiply by 1000 before using it as a Java
     * date.
     */
    public String created_at;
    public String project;
    public String building;
    public String room;
    public String user_realname;
    public String record_identity_txt;
    public String record_remark;

    public String getRecord_status() {
        return record_status;
    }

    public String getRecord_status_txt() {
        return record_status_txt;
    }

    public String getAudit_remark() {
        return audit_remark;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getProject() {
        return project;
    }

    public String getBuilding() {
        return building;
    }

    public String getRoom() {
        return room;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getRecord_identity_txt() {
        return record_identity_txt;
    }

    public String getRecord_remark() {
        return record_remark;
    }
}
