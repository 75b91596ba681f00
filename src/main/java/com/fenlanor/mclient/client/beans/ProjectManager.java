/*
 * Parcelable holder of a manager's name and phone, so it can pass between screens. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.fenlanor.mclient.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property manager of the room's community: name and phone. Parcel order is name, then phone.
 */
public class ProjectManager implements Parcelable {
    private String name;
    private String phone;

    public ProjectManager() {
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
    }

    /**
     * Swapping these two reads would put the phone in name and the name in phone without any
     * error, since both are strings.
     */
    protected ProjectManager(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be called CREATOR.
     */
    public static final Creator<ProjectManager> CREATOR = new Creator<ProjectManager>() {
        @Override
        public ProjectManager createFromParcel(Parcel source) {
            return new ProjectManager(source);
        }

        @Override
        public ProjectManager[] newArray(int size) {
            return new ProjectManager[size];
        }
    };
}
