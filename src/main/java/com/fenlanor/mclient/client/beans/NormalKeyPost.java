/*
 * Holds three String values, uid, key_type and flag, each with a plain getter and setter; flag is
 * text here, unlike the int flag in DoorKeyInfo, so any conversion falls to callers.
 */
package com.fenlanor.mclient.client.beans;

public class NormalKeyPost {

    private String uid;
    private String key_type;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public String getKey_type() {
        return key_type;
    }

    public String getUid() {
        return uid;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
