/*
 * Its entry type is a DataBean of six string fields that implements Parcelable, so entries can be
 * put into Intents or Bundles. The parcel constructor and writeToParcel must read and write fields
 * in one order, because a Parcel stores values by position, not by name.
 */
package com.fenlanor.bluetoothlock.locks.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the phones authorised on a lock. la_type "1" is permanent, "2" timed with la_stime/la_etime in epoch seconds.
 */
public class AuthBean extends LockPage<AuthBean.DataBean> {

    /**
     * Fields stay as strings, la_type and the epoch-second times included, so callers parse them;
     * the no-argument constructor leaves all of them null.
     */
    public static class DataBean implements Parcelable {

        private String uid;
        private String la_phone;
        private String country_code;
        private String la_type;
        private String la_stime;
        private String la_etime;

        /**
         * Android uses createFromParcel to rebuild an entry from a Parcel and newArray to make
         * typed arrays of entries.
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
         * Reads in exactly the order writeToParcel writes: uid, la_phone, country_code, la_type,
         * la_stime, la_etime; swapping two reads without matching the writes would put one field's
         * value into another.
         */
        protected DataBean(Parcel in) {
            uid = in.readString();
            la_phone = in.readString();
            country_code = in.readString();
            la_type = in.readString();
            la_stime = in.readString();
            la_etime = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero because no field is a file descriptor needing special marshalling.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(la_phone);
            dest.writeString(country_code);
            dest.writeString(la_type);
            dest.writeString(la_stime);
            dest.writeString(la_etime);
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLa_phone() {
            return la_phone;
        }

        public void setLa_phone(String la_phone) {
            this.la_phone = la_phone;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getLa_type() {
            return la_type;
        }

        public void setLa_type(String la_type) {
            this.la_type = la_type;
        }

        public String getLa_stime() {
            return la_stime;
        }

        public void setLa_stime(String la_stime) {
            this.la_stime = la_stime;
        }

        public String getLa_etime() {
            return la_etime;
        }

        public void setLa_etime(String la_etime) {
            this.la_etime = la_etime;
        }
    }
}
