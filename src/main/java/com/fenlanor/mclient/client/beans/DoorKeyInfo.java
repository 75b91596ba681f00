/*
 * Holds the data for one key entry, combining project and gate fields with lock fields, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens all twenty fields in
 * a fixed sequence and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two lists must stay in step. Apart from Parcel support the type is a plain
 * set of getters and setters with no checks.
 */
package com.fenlanor.mclient.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class DoorKeyInfo implements Parcelable {

    private int ug_id;
    private String uid;
    private int flag;
    private String project_name;
    private String guid;
    private String gate_name;
    private String key_type;
    private String gate_type;
    /**
     * Public unlike every other field, so it can be changed directly or through setOpen and read
     * through isOpen(); both paths touch the same boolean, which starts false.
     */
    public boolean isOpen;
    private int ul_type;
    /**
     * Kept as int like ul_type and ul_etime and written with writeInt, so only values within the
     * int range can be held here.
     */
    private int ul_stime;
    private int ul_etime;
    private String lock_uid;
    private String lock_name;
    private String lock_alias;
    private String lock_mac;
    private String lock_key;
    private String aes_key_str;
    private String lock_version;
    private String lock_admin_pwd;

    public String getAes_key_str() {
        return aes_key_str;
    }

    public int getFlag() {
        return flag;
    }

    public String getGate_name() {
        return gate_name;
    }

    public String getGate_type() {
        return gate_type;
    }

    public String getGuid() {
        return guid;
    }

    public String getKey_type() {
        return key_type;
    }

    public String getLock_admin_pwd() {
        return lock_admin_pwd;
    }

    public String getLock_alias() {
        return lock_alias;
    }

    public String getLock_key() {
        return lock_key;
    }

    public String getLock_mac() {
        return lock_mac;
    }

    public String getLock_name() {
        return lock_name;
    }

    public String getLock_uid() {
        return lock_uid;
    }

    public String getLock_version() {
        return lock_version;
    }

    public String getProject_name() {
        return project_name;
    }

    public int getUg_id() {
        return ug_id;
    }

    public String getUid() {
        return uid;
    }

    public int getUl_etime() {
        return ul_etime;
    }

    public int getUl_stime() {
        return ul_stime;
    }

    public int getUl_type() {
        return ul_type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAes_key_str(String aes_key_str) {
        this.aes_key_str = aes_key_str;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGate_name(String gate_name) {
        this.gate_name = gate_name;
    }

    public void setGate_type(String gate_type) {
        this.gate_type = gate_type;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public void setLock_admin_pwd(String lock_admin_pwd) {
        this.lock_admin_pwd = lock_admin_pwd;
    }

    public void setLock_alias(String lock_alias) {
        this.lock_alias = lock_alias;
    }

    public void setLock_key(String lock_key) {
        this.lock_key = lock_key;
    }

    public void setLock_mac(String lock_mac) {
        this.lock_mac = lock_mac;
    }

    public void setLock_name(String lock_name) {
        this.lock_name = lock_name;
    }

    public void setLock_uid(String lock_uid) {
        this.lock_uid = lock_uid;
    }

    public void setLock_version(String lock_version) {
        this.lock_version = lock_version;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setUg_id(int ug_id) {
        this.ug_id = ug_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUl_etime(int ul_etime) {
        this.ul_etime = ul_etime;
    }

    public void setUl_stime(int ul_stime) {
        this.ul_stime = ul_stime;
    }

    public void setUl_type(int ul_type) {
        this.ul_type = ul_type;
    }

    /**
     * Returns 0 because no field carries a file descriptor or other special object Android must
     * track.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the layout of the Parcel: each write must match the read at the
     * same position in the Parcel constructor. Inserting a field here without the matching read
     * shifts every later value, so for example a String would be read where an int was written. A
     * null String is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ug_id);
        dest.writeString(this.uid);
        dest.writeInt(this.flag);
        dest.writeString(this.project_name);
        dest.writeString(this.guid);
        dest.writeString(this.gate_name);
        dest.writeString(this.key_type);
        dest.writeString(this.gate_type);
        // A Parcel has no direct boolean slot here, so the flag goes out as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ul_type);
        dest.writeInt(this.ul_stime);
        dest.writeInt(this.ul_etime);
        dest.writeString(this.lock_uid);
        dest.writeString(this.lock_name);
        dest.writeString(this.lock_alias);
        dest.writeString(this.lock_mac);
        dest.writeString(this.lock_key);
        dest.writeString(this.aes_key_str);
        dest.writeString(this.lock_version);
        dest.writeString(this.lock_admin_pwd);
    }

    /**
     * Needed alongside the Parcel constructor so the type can still be built empty and filled
     * through setters.
     */
    public DoorKeyInfo() {
    }

    /**
     * Protected, so code outside the package and subclasses obtains instances from CREATOR; the
     * reads must follow writeToParcel field for field.
     */
    protected DoorKeyInfo(Parcel in) {
        this.ug_id = in.readInt();
        this.uid = in.readString();
        this.flag = in.readInt();
        this.project_name = in.readString();
        this.guid = in.readString();
        this.gate_name = in.readString();
        this.key_type = in.readString();
        this.gate_type = in.readString();
        // Any non-zero byte reads as true, so the 1 written for true and 0 for false come back as
        // the same boolean.
        this.isOpen = in.readByte() != 0;
        this.ul_type = in.readInt();
        this.ul_stime = in.readInt();
        this.ul_etime = in.readInt();
        this.lock_uid = in.readString();
        this.lock_name = in.readString();
        this.lock_alias = in.readString();
        this.lock_mac = in.readString();
        this.lock_key = in.readString();
        this.aes_key_str = in.readString();
        this.lock_version = in.readString();
        this.lock_admin_pwd = in.readString();
    }

    /**
     * Android finds this static field by name when rebuilding Parcelable objects, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<DoorKeyInfo> CREATOR = new Parcelable.Creator<DoorKeyInfo>() {
        @Override
        public DoorKeyInfo createFromParcel(Parcel source) {
            return new DoorKeyInfo(source);
        }

        @Override
        public DoorKeyInfo[] newArray(int size) {
            return new DoorKeyInfo[size];
        }
    };
}
