/*
 * Holds a city for the city picker and can be passed between screens as a Parcelable. The picker
 * fills cityPinyin through its setter, and getFirstPinYin turns it into the side-bar letter. The
 * parcel code writes the id, the name and the pinyin in one fixed order.
 */
package com.fenlanor.openui.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the city picker; cityPinyin is the pinyin of its name, filled in by the picker.
 */
public class CityBean implements Parcelable {
    public int region_id;
    public String region_name;
    public String cityPinyin;

    public int getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    /**
     * The first letter of the pinyin in lower case, which files the entry under the side bar's letters;
     * "#" when there is none.
     */
    public String getFirstPinYin() {
        if (cityPinyin == null || cityPinyin.isEmpty()) {
            return "#";
        }
        // The empty check above ensures substring(0, 1) has a character to take; for example
        // "BeiJing" gives "b".
        return cityPinyin.substring(0, 1).toLowerCase();
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public CityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, then two strings; the Parcel constructor must read in the same order
        // or the id and the strings are misread.
        dest.writeInt(this.region_id);
        dest.writeString(this.region_name);
        dest.writeString(this.cityPinyin);
    }

    protected CityBean(Parcel in) {
        // Mirrors writeToParcel: the int first, then region_name, then cityPinyin.
        this.region_id = in.readInt();
        this.region_name = in.readString();
        this.cityPinyin = in.readString();
    }

    /**
     * Android uses this to rebuild CityBean objects and arrays from a Parcel.
     */
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
