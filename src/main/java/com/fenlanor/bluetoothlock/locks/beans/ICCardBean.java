/*
 * Binds LockPage to a card row that can also be passed between Android components as a Parcelable.
 * Each row goes into a Parcel as six strings in one fixed order. It comes back through CREATOR and
 * the Parcel constructor in that same order, so the two sides must always be changed together.
 */
package com.fenlanor.bluetoothlock.locks.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a lock's IC cards. li_type "1" is permanent, "2" timed with li_stime/li_etime in epoch seconds; li_card is the card number.
 */
public class ICCardBean extends LockPage<ICCardBean.DataBean> {

    /**
     * All six fields, the type and the times included, are strings; nothing in this class parses
     * or checks them.
     */
    public static class DataBean implements Parcelable {

        private String uid;
        private String li_name;
        private String li_type;
        private String li_stime;
        private String li_etime;
        private String li_card;

        /**
         * Android rebuilds rows through this field, so it must stay public static final and be
         * named CREATOR; newArray only allocates an empty array.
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
         * Reads uid, name, type, start, end and card, the order writeToParcel writes them. A field
         * added at a different position in only one of the two methods would shift every later
         * value into the wrong member.
         */
        protected DataBean(Parcel in) {
            uid = in.readString();
            li_name = in.readString();
            li_type = in.readString();
            li_stime = in.readString();
            li_etime = in.readString();
            li_card = in.readString();
        }

        /**
         * No file descriptors are written, hence 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A null field is written as null, and readString gives it back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(li_name);
            dest.writeString(li_type);
            dest.writeString(li_stime);
            dest.writeString(li_etime);
            dest.writeString(li_card);
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLi_name() {
            return li_name;
        }

        public void setLi_name(String li_name) {
            this.li_name = li_name;
        }

        public String getLi_type() {
            return li_type;
        }

        public void setLi_type(String li_type) {
            this.li_type = li_type;
        }

        public String getLi_stime() {
            return li_stime;
        }

        public void setLi_stime(String li_stime) {
            this.li_stime = li_stime;
        }

        public String getLi_etime() {
            return li_etime;
        }

        public void setLi_etime(String li_etime) {
            this.li_etime = li_etime;
        }

        public String getLi_card() {
            return li_card;
        }

        public void setLi_card(String li_card) {
            this.li_card = li_card;
        }
    }
}
