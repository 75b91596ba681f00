/*
 * Holds a community that can be listed, filed under a side-bar letter and passed between screens
 * as a Parcelable. The pinyin of its name goes into doorkeyPinyin through its setter, and
 * getFirstPinYin takes its first letter. The parcel code writes all six strings in one fixed
 * order. open_key_apply and project_manager_phone have no setters, so they come only from parsing
 * or from a parcel.
 */
package com.fenlanor.openui.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community (project) one can apply for a key in; open_key_apply "0" means closed to applications.
 */
public class CommunityInfo implements Parcelable {
    public String uid;
    public String project_name;
    public String project_name_path;
    /**
     * A string, so the closed case must be checked as the text "0" and not as a number.
     */
    public String open_key_apply;
    public String project_manager_phone;
    /**
     * The only field here that sorting and letter grouping read; getFirstPinYin returns "#" until
     * it is set.
     */
    public String doorkeyPinyin;

    public String getUid() {
        return uid;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getProject_name_path() {
        return project_name_path;
    }

    public String getOpen_key_apply() {
        return open_key_apply;
    }

    public String getProject_manager_phone() {
        return project_manager_phone;
    }

    public String getDoorkeyPinyin() {
        return doorkeyPinyin;
    }

    /**
     * The first letter of the pinyin of its name in lower case, which files the entry under the side bar's letters;
     * "#" when there is none.
     */
    public String getFirstPinYin() {
        if (doorkeyPinyin == null || doorkeyPinyin.isEmpty()) {
            return "#";
        }
        // For example "Huayuan" gives "h"; the empty check above ensures there is a first
        // character to take.
        return doorkeyPinyin.substring(0, 1).toLowerCase();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProject_name_path(String project_name_path) {
        this.project_name_path = project_name_path;
    }

    public void setDoorkeyPinyin(String doorkeyPinyin) {
        this.doorkeyPinyin = doorkeyPinyin;
    }

    public CommunityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the six strings must match the Parcel constructor exactly; adding a field
        // means adding it at the same place in both.
        dest.writeString(this.uid);
        dest.writeString(this.project_name);
        dest.writeString(this.project_name_path);
        dest.writeString(this.open_key_apply);
        dest.writeString(this.project_manager_phone);
        dest.writeString(this.doorkeyPinyin);
    }

    protected CommunityInfo(Parcel in) {
        // Reads in the same order writeToParcel wrote: uid, project_name, project_name_path,
        // open_key_apply, project_manager_phone, doorkeyPinyin.
        this.uid = in.readString();
        this.project_name = in.readString();
        this.project_name_path = in.readString();
        this.open_key_apply = in.readString();
        this.project_manager_phone = in.readString();
        this.doorkeyPinyin = in.readString();
    }

    /**
     * Android uses this to rebuild CommunityInfo objects and arrays from a Parcel.
     */
    public static final Creator<CommunityInfo> CREATOR = new Creator<CommunityInfo>() {
        @Override
        public CommunityInfo createFromParcel(Parcel source) {
            return new CommunityInfo(source);
        }

        @Override
        public CommunityInfo[] newArray(int size) {
            return new CommunityInfo[size];
        }
    };
}
