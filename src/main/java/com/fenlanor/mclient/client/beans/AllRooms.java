/*
 * Single-field wrapper so the room list reply parses into RoomInfo rows; data stays null when the
 * reply lacks it.
 */
package com.fenlanor.mclient.client.beans;

import java.util.List;

/**
 * Reply of the room list (user/room): the user's rooms under data.
 */
public class AllRooms {
    private List<RoomInfo> data;

    public List<RoomInfo> getData() {
        return data;
    }

    public void setData(List<RoomInfo> data) {
        this.data = data;
    }
}
