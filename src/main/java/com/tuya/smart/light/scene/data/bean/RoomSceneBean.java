/*
 * A mutable holder pairing a room with its lighting scenes and the codes of its all-on and all-off
 * scenes. The scene list starts empty rather than null, and both codes stay null until set.
 */
package com.tuya.smart.light.scene.data.bean;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A room with its lighting scenes, and the codes of its all-on and all-off scenes.
 */
public class RoomSceneBean {
    private RoomBean roomBean;
    /**
     * The getter returns this list itself, so callers that add to it change the bean; the setter
     * can replace it with null.
     */
    private List<LightSmartSceneBean> smartSceneBean = new ArrayList<>();
    /**
     * Null until set; nothing here checks it against the scene list.
     */
    private String onCode;
    private String offCode;

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public List<LightSmartSceneBean> getSmartSceneBean() {
        return smartSceneBean;
    }

    public void setSmartSceneBean(List<LightSmartSceneBean> smartSceneBean) {
        this.smartSceneBean = smartSceneBean;
    }

    public String getOnCode() {
        return onCode;
    }

    public void setOnCode(String onCode) {
        this.onCode = onCode;
    }

    public String getOffCode() {
        return offCode;
    }

    public void setOffCode(String offCode) {
        this.offCode = offCode;
    }
}
