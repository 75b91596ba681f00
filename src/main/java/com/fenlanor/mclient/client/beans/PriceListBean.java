/*
 * Holds the five text fields of one price entry and lets Android pass it between components as a
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order so CREATOR can rebuild the entry. Those two methods must always be
 * changed together.
 */
package com.fenlanor.mclient.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceListBean implements Parcelable {
    private String mode_desc;
    private String mode_price;
    private String mode_type;
    private String mode_name;
    private String mode_uid;

    public PriceListBean() {
    }

    public String getMode_desc() {
        return mode_desc;
    }

    public void setMode_desc(String mode_desc) {
        this.mode_desc = mode_desc;
    }

    public String getMode_price() {
        return mode_price;
    }

    public void setMode_price(String mode_price) {
        this.mode_price = mode_price;
    }

    public String getMode_type() {
        return mode_type;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getMode_uid() {
        return mode_uid;
    }

    public void setMode_uid(String mode_uid) {
        this.mode_uid = mode_uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout: desc, price, type, name, uid. A new field must go
        // at the same position here and in the Parcel constructor, or every later field is read
        // into the wrong slot.
        dest.writeString(this.mode_desc);
        dest.writeString(this.mode_price);
        dest.writeString(this.mode_type);
        dest.writeString(this.mode_name);
        dest.writeString(this.mode_uid);
    }

    /**
     * Reached through CREATOR; it reads five strings in exactly the order writeToParcel wrote
     * them. A null field is written and read back as null.
     */
    protected PriceListBean(Parcel in) {
        this.mode_desc = in.readString();
        this.mode_price = in.readString();
        this.mode_type = in.readString();
        this.mode_name = in.readString();
        this.mode_uid = in.readString();
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<PriceListBean> CREATOR = new Creator<PriceListBean>() {
        @Override
        public PriceListBean createFromParcel(Parcel source) {
            return new PriceListBean(source);
        }

        @Override
        public PriceListBean[] newArray(int size) {
            return new PriceListBean[size];
        }
    };
}
