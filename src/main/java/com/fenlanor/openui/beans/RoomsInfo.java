/*
 * Carries one room record as plain strings and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move all eight fields in the same fixed
 * order. CREATOR lets the platform rebuild instances, and arrays of them, from a Parcel.
 * firstPinYin is derived on demand from cityPinyin rather than set directly, since no setter for
 * it exists.
 */
package com.fenlanor.openui.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomsInfo implements Parcelable {
    public String cityPinyin;
    public String firstPinYin;
    public String uid;
    public String room_name;
    public String room_name_path;
    public String room_number;
    public String room_number_path;
    public String created_at;

    public String getCityPinyin() {
        return cityPinyin;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Recomputes firstPinYin from the first character of cityPinyin on every call and stores it,
     * so "abc" gives "a". A null cityPinyin throws NullPointerException, and an empty one throws
     * StringIndexOutOfBoundsException.
     */
    public String getFirstPinYin() {
        firstPinYin = cityPinyin.substring(0, 1);
        return firstPinYin;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_name_path() {
        return room_name_path;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getRoom_number_path() {
        return room_number_path;
    }

    public String getUid() {
        return uid;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_name_path(String room_name_path) {
        this.room_name_path = room_name_path;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public void setRoom_number_path(String room_number_path) {
        this.room_number_path = room_number_path;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RoomsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityPinyin);
        dest.writeString(this.firstPinYin);
        dest.writeString(this.uid);
        dest.writeString(this.room_name);
        dest.writeString(this.room_name_path);
        dest.writeString(this.room_number);
        dest.writeString(this.room_number_path);
        dest.writeString(this.created_at);
    }

    protected RoomsInfo(Parcel in) {
        this.cityPinyin = in.readString();
        this.firstPinYin = in.readString();
        this.uid = in.readString();
        this.room_name = in.readString();
        this.room_name_path = in.readString();
        this.room_number = in.readString();
        this.room_number_path = in.readString();
        this.created_at = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel RoomsInfo. newArray serves typed
     * arrays of it.
     */
    public static final Creator<RoomsInfo> CREATOR = new Creator<RoomsInfo>() {
        @Override
        public RoomsInfo createFromParcel(Parcel source) {
            return new RoomsInfo(source);
        }

        @Override
        public RoomsInfo[] newArray(int size) {
            return new RoomsInfo[size];
        }
    };
}
