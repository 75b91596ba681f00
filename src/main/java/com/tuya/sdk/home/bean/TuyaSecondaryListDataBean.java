/*
 * This is the result type of HomeListBusiness.getSecondaryHomeDetail. HomeCacheModel copies each
 * room's id and name from rooms, and uses relation only when the main answer has no map of its
 * own.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;
import java.util.Map;

/**
 * A home's secondary details: its rooms, and which room each device is in (relation, devId to
 * roomId).
 */
public class TuyaSecondaryListDataBean {
    private List<RoomBean> rooms;
    private Map<String, Long> relation;

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public Map<String, Long> getRelation() {
        return relation;
    }

    public void setRelation(Map<String, Long> relation) {
        this.relation = relation;
    }
}
