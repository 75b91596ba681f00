/*
 * Mutable holder for a manual flag, a room id and a schedule flag. The constructor sets only the
 * manual flag, so roomId stays null and isSchedule stays false until their setters run.
 */
package com.tuya.smart.light.scene.data.event;

public class LightingSceneTabSwitchModel {
    //手动
    public boolean isManaul;
    public String roomId;
    public boolean isSchedule;

    public LightingSceneTabSwitchModel(boolean isManaul) {
        this.isManaul = isManaul;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isSchedule() {
        return isSchedule;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }
}
