/*
 * Gathers the values for one refresh: a room id and RoomInfo, several Strings, two String arrays,
 * an MqttTopic and some int counters. Every field is public and also has a getter and setter, so a
 * value can change through either path and both see the same data. No field has a default beyond
 * Java's own, so objects start with null references and zero ints.
 */
package com.fenlanor.mclient.client.beans;

public class FreshMainData {
    public String room_id;
    public RoomInfo room;
    public String keyNormal;
    public String[] all;
    public String copLock;
    public String normal;
    public String appConfig;
    public String local_phone;
    /**
     * Plain int, so an unset value and a value of zero look the same; the same holds for
     * couponCount and lock.
     */
    public int set_face;
    public MqttTopic mqtt_topic;
    public int couponCount;
    public int lock;



    public int getCouponCount() {
        return couponCount;
    }

    /**
     * Returns the field declared just below it; the array is handed out directly, so changes to
     * its elements show in this object.
     */
    public String[] getProject_uid() {
        return project_uid;
    }

    public String[] project_uid;
    public int getLock() {
        return lock;
    }


    public String getLocal_phone() {
        return local_phone;
    }

    public void setLocal_phone(String local_phone) {
        this.local_phone = local_phone;
    }



    public String[] getAll() {
        return all;
    }

    public String getAppConfig() {
        return appConfig;
    }

    public String getCopLock() {
        return copLock;
    }


    public String getKeyNormal() {
        return keyNormal;
    }

    public String getNormal() {
        return normal;
    }

    public void setAll(String[] all) {
        this.all = all;
    }

    public void setAppConfig(String appConfig) {
        this.appConfig = appConfig;
    }

    public void setCopLock(String copLock) {
        this.copLock = copLock;
    }


    public void setKeyNormal(String keyNormal) {
        this.keyNormal = keyNormal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public RoomInfo getRoom() {
        return room;
    }

    /**
     * Unlike the other accessors these keep the field's lowercase spelling, so callers must use
     * getroom_id and setroom_id exactly.
     */
    public String getroom_id() {
        return room_id;
    }

    public void setroom_id(String roomId) {
        this.room_id = roomId;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public MqttTopic getMqtt_topic() {
        return mqtt_topic;
    }

    public int getSet_face() {
        return set_face;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMqtt_topic(MqttTopic mqtt_topic) {
        this.mqtt_topic = mqtt_topic;
    }

    public void setSet_face(int set_face) {
        this.set_face = set_face;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setProject_uid(String[] project_uid) {
        this.project_uid = project_uid;
    }
}
