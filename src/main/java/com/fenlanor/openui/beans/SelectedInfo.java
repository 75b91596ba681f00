/*
 * Groups the current selection of community, building and room with a phone string, and passes it
 * between Android components as a Parcelable. The three nested objects are written with
 * writeParcelable and read back with their own class loaders, so null members survive the round
 * trip. setCommunityInfo keeps the selection consistent by clearing building and rooms whenever
 * the community's project name changes.
 */
package com.fenlanor.openui.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SelectedInfo implements Parcelable {
    public CommunityInfo communityInfo;
    public BuildingInfo building;
    public RoomsInfo rooms;
    public String phone;

    public BuildingInfo getBuilding() {
        return building;
    }

    public CommunityInfo getCommunityInfo() {
        return communityInfo;
    }

    public String getPhone() {
        return phone;
    }

    public RoomsInfo getRooms() {
        return rooms;
    }

    public void setBuilding(BuildingInfo building) {
        this.building = building;
    }

    /**
     * A first assignment keeps building and rooms. So does a new community with the same project
     * name per TextUtils.equals, where two nulls count as equal. Once a community is held, the
     * argument is dereferenced, so it must then be non-null.
     */
    public void setCommunityInfo(CommunityInfo communityInfo) {
        if(this.communityInfo !=null&& !TextUtils.equals(this.communityInfo.getProject_name(),communityInfo.getProject_name())){
            //说明切换了小区，则重置下面
            building =null;
            rooms =null;
        }
        this.communityInfo = communityInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRooms(RoomsInfo rooms) {
        this.rooms = rooms;
    }

    public SelectedInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.communityInfo, flags);
        dest.writeParcelable(this.building, flags);
        dest.writeParcelable(this.rooms, flags);
        dest.writeString(this.phone);
    }

    protected SelectedInfo(Parcel in) {
        this.communityInfo = in.readParcelable(CommunityInfo.class.getClassLoader());
        this.building = in.readParcelable(BuildingInfo.class.getClassLoader());
        this.rooms = in.readParcelable(RoomsInfo.class.getClassLoader());
        this.phone = in.readString();
    }

    public static final Creator<SelectedInfo> CREATOR = new Creator<SelectedInfo>() {
        @Override
        public SelectedInfo createFromParcel(Parcel source) {
            return new SelectedInfo(source);
        }

        @Override
        public SelectedInfo[] newArray(int size) {
            return new SelectedInfo[size];
        }
    };
}
