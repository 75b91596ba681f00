/*
 * Pairs an int lock value with a RoomBean; both fields are public, so the getters and setters are
 * not the only way to reach them.
 */
package com.fenlanor.bluetoothlock.locks.beans;

public class MainData {

    public int lock;
    public RoomBean room;

    public int getLock() {
        return lock;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }
}
