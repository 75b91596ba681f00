/*
 * Describes one room a user is bound to, with its project, building, per-user settings, managers
 * and face configuration, and lets it cross component boundaries as a Parcel. Fields are public
 * and also have getters and setters, so they can be set either way. writeToParcel and the Parcel
 * constructor walk the same fixed sequence of 23 values with matching int, long, string, list and
 * parcelable calls. Any mismatch in order or type between the two shifts every later value.
 */
package com.fenlanor.mclient.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomInfo implements Parcelable {

    public String app_accredit;
    public String building_id;
    public String building_name;
    public FaceConfig face_config;
    public int is_expired;
    public String p_id;
    public String project_id;
    public List<ProjectManager> project_manager;
    public String project_name;
    public String room_id;
    public String room_name;
    public int state;
    public long tuya_home_id;
    /**
     * Starts at 1 for objects from the no-argument constructor; a copy rebuilt from a Parcel takes
     * whatever value was written.
     */
    public int type = 1;
    public String ur_default_room;
    public String ur_dnd;
    public String ur_dnd_time;
    public String ur_expired;
    public String ur_identity;
    public String ur_identity_txt;
    public String ur_transfer_phone;
    public String uid;

    /**
     * Written and read last in the parcel, so new fields can be appended after it on both sides.
     */
    public String building_uid;

    public String getBuilding_uid() {
        return building_uid;
    }

    public void setBuilding_uid(String building_uid) {
        this.building_uid = building_uid;
    }

    public RoomInfo() {
    }

    public String getApp_accredit() {
        return app_accredit;
    }

    public String getBuilding_id() {
        return building_id;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public FaceConfig getFace_config() {
        return face_config;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public String getP_id() {
        return p_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public List<ProjectManager> getProject_manager() {
        return project_manager;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getState() {
        return state;
    }

    public long getTuya_home_id() {
        return tuya_home_id;
    }

    public int getType() {
        return type;
    }

    public String getUr_default_room() {
        return ur_default_room;
    }

    public String getUr_dnd() {
        return ur_dnd;
    }

    public String getUr_dnd_time() {
        return ur_dnd_time;
    }

    public String getUr_expired() {
        return ur_expired;
    }

    public String getUr_identity() {
        return ur_identity;
    }

    public String getUr_identity_txt() {
        return ur_identity_txt;
    }

    public String getUr_transfer_phone() {
        return ur_transfer_phone;
    }

    public void setApp_accredit(String app_accredit) {
        this.app_accredit = app_accredit;
    }

    public void setBuilding_id(String building_id) {
        this.building_id = building_id;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public void setFace_config(FaceConfig face_config) {
        this.face_config = face_config;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setProject_manager(List<ProjectManager> project_manager) {
        this.project_manager = project_manager;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTuya_home_id(long tuya_home_id) {
        this.tuya_home_id = tuya_home_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUr_default_room(String ur_default_room) {
        this.ur_default_room = ur_default_room;
    }

    public void setUr_dnd(String ur_dnd) {
        this.ur_dnd = ur_dnd;
    }

    public void setUr_dnd_time(String ur_dnd_time) {
        this.ur_dnd_time = ur_dnd_time;
    }

    public void setUr_expired(String ur_expired) {
        this.ur_expired = ur_expired;
    }

    public void setUr_identity(String ur_identity) {
        this.ur_identity = ur_identity;
    }

    public void setUr_identity_txt(String ur_identity_txt) {
        this.ur_identity_txt = ur_identity_txt;
    }

    public void setUr_transfer_phone(String ur_transfer_phone) {
        this.ur_transfer_phone = ur_transfer_phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order starts with type, uid and state, not the field declaration order; the
        // Parcel constructor must follow this sequence.
        dest.writeInt(this.type);
        dest.writeString(this.uid);
        dest.writeInt(this.state);
        dest.writeString(this.project_id);
        dest.writeString(this.building_id);
        dest.writeString(this.room_id);
        dest.writeString(this.ur_identity);
        dest.writeString(this.ur_expired);
        dest.writeString(this.ur_transfer_phone);
        dest.writeString(this.ur_dnd);
        dest.writeString(this.ur_dnd_time);
        dest.writeString(this.project_name);
        dest.writeString(this.room_name);
        dest.writeString(this.building_name);
        dest.writeString(this.ur_identity_txt);
        // is_expired is an int, so it must be read with readInt at the same point, not readString.
        dest.writeInt(this.is_expired);
        dest.writeString(this.ur_default_room);
        // writeTypedList writes a count and then each ProjectManager through its own
        // writeToParcel, so a null list comes back as null.
        dest.writeTypedList(this.project_manager);
        dest.writeString(this.app_accredit);
        dest.writeString(this.p_id);
        // writeParcelable records the class name before the contents, which lets the reader find
        // FaceConfig; a null value is allowed.
        dest.writeParcelable(this.face_config, flags);
        // The home id is a long and must be read with readLong; an int read here would misalign
        // the final string.
        dest.writeLong(this.tuya_home_id);
        dest.writeString(this.building_uid);
    }

    /**
     * Mirrors writeToParcel step by step; the read order below must match the write order exactly.
     */
    protected RoomInfo(Parcel in) {
        this.type = in.readInt();
        this.uid = in.readString();
        this.state = in.readInt();
        this.project_id = in.readString();
        this.building_id = in.readString();
        this.room_id = in.readString();
        this.ur_identity = in.readString();
        this.ur_expired = in.readString();
        this.ur_transfer_phone = in.readString();
        this.ur_dnd = in.readString();
        this.ur_dnd_time = in.readString();
        this.project_name = in.readString();
        this.room_name = in.readString();
        this.building_name = in.readString();
        this.ur_identity_txt = in.readString();
        this.is_expired = in.readInt();
        this.ur_default_room = in.readString();
        // Rebuilds the manager list with ProjectManager.CREATOR, so ProjectManager must be
        // Parcelable with that field.
        this.project_manager = in.createTypedArrayList(ProjectManager.CREATOR);
        this.app_accredit = in.readString();
        this.p_id = in.readString();
        // The FaceConfig class loader is passed so the class name stored in the parcel can be
        // resolved.
        this.face_config = in.readParcelable(FaceConfig.class.getClassLoader());
        this.tuya_home_id = in.readLong();
        this.building_uid = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild RoomInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}
