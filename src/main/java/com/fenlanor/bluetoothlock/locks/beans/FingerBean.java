/*
 * Its entry type is a DataBean of six string fields that implements Parcelable, so a single
 * fingerprint entry can travel between Android components. The parcel constructor and
 * writeToParcel must keep one field order, since Parcel stores values positionally, without names.
 */
package com.fenlanor.bluetoothlock.locks.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a lock's fingerprints. lf_type "1" is permanent, "2" timed with lf_stime/lf_etime in epoch seconds; lf_data is the lock's fingerprint number.
 */
public class FingerBean extends LockPage<FingerBean.DataBean> {

    /**
     * Every field, lf_data included, stays a string as received, so type and times must be parsed
     * by the caller; the no-argument constructor leaves all of them null.
     */
    public static class DataBean implements Parcelable {

        private String uid;
        private String lf_name;
        private String lf_type;
        private String lf_stime;
        private String lf_etime;
        private String lf_data;

        /**
         * Android calls createFromParcel to rebuild an entry and newArray to allocate arrays of
         * entries.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public DataBean() {
        }

        /**
         * Order must match writeToParcel: uid, lf_name, lf_type, lf_stime, lf_etime, lf_data;
         * writeString accepts null and readString then returns null, so absent fields survive the
         * round trip.
         */
        protected DataBean(Parcel in) {
            uid = in.readString();
            lf_name = in.readString();
            lf_type = in.readString();
            lf_stime = in.readString();
            lf_etime = in.readString();
            lf_data = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero because no field needs special parcel handling.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(lf_name);
            dest.writeString(lf_type);
            dest.writeString(lf_stime);
            dest.writeString(lf_etime);
            dest.writeString(lf_data);
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLf_name() {
            return lf_name;
        }

        public void setLf_name(String lf_name) {
            this.lf_name = lf_name;
        }

        public String getLf_type() {
            return lf_type;
        }

        public void setLf_type(String lf_type) {
            this.lf_type = lf_type;
        }

        public String getLf_stime() {
            return lf_stime;
        }

        public void setLf_stime(String lf_stime) {
            this.lf_stime = lf_stime;
        }

        public String getLf_etime() {
            return lf_etime;
        }

        public void setLf_etime(String lf_etime) {
            this.lf_etime = lf_etime;
        }

        public String getLf_data() {
            return lf_data;
        }

        public void setLf_data(String lf_data) {
            this.lf_data = lf_data;
        }
    }
}
