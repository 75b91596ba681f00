/*
 * Holds the fields of a push message; type decides whether uid refers to a notice or to a door
 * record.
 */
package com.fenlanor.openui.beans;

/**
 * A push message: type 1 is a notice, type 2 a door record.
 */
public class NoticePush {
    public int type;
    public String uid;
    public String notice_source;

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getNotice_source() {
        return notice_source;
    }
}
