/*
 * Holds a room's uid with its dnd and dnd_time strings. Values are read and written either through
 * the public fields or through the matching getters and setters, and the class carries no logic.
 */
package com.fenlanor.openui.beans;

public class RoomAlarm {
    public String uid;
    public String dnd;
    public String dnd_time;

    public String getDnd() {
        return dnd;
    }

    public String getDnd_time() {
        return dnd_time;
    }

    public String getUid() {
        return uid;
    }

    public void setDnd(String dnd) {
        this.dnd = dnd;
    }

    public void setDnd_time(String dnd_time) {
        this.dnd_time = dnd_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RoomAlarm(String uid, String dnd) {
        this.uid = uid;
        this.dnd = dnd;
    }



    public RoomAlarm() {
    }
}
