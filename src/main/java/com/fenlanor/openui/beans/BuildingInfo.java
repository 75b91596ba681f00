/*
 * Holds a building so it can be listed and passed between screens as a Parcelable. The Parcelable
 * code writes and reads the four fields in one fixed order. cityPinyin is the only field with a
 * setter, so it can be filled in after parsing.
 */
package com.fenlanor.openui.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A building of a community; cityPinyin is the pinyin of its name, used to sort the buildings.
 */
public class BuildingInfo implements Parcelable {
    public String uid;
    public String building_name;
    public String building_number;
    public String cityPinyin;

    public String getUid() {
        return uid;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public BuildingInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order uid, building_name, building_number, cityPinyin must match the Parcel
        // constructor; if the two orders differ, values land in the wrong fields.
        dest.writeString(this.uid);
        dest.writeString(this.building_name);
        dest.writeString(this.building_number);
        dest.writeString(this.cityPinyin);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them.
     */
    protected BuildingInfo(Parcel in) {
        this.uid = in.readString();
        this.building_name = in.readString();
        this.building_number = in.readString();
        this.cityPinyin = in.readString();
    }

    /**
     * Android uses this to rebuild BuildingInfo objects and arrays from a Parcel.
     */
    public static final Creator<BuildingInfo> CREATOR = new Creator<BuildingInfo>() {
        @Override
        public BuildingInfo createFromParcel(Parcel source) {
            return new BuildingInfo(source);
        }

        @Override
        public BuildingInfo[] newArray(int size) {
            return new BuildingInfo[size];
        }
    };
}
