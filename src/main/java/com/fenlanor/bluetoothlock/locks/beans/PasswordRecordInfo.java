/*
 * Binds LockPage to a password row: the uid, the password text, its int type, and expiry and
 * creation times kept as strings.
 */
package com.fenlanor.bluetoothlock.locks.beans;

/**
 * One page of a lock's keypad passwords, as the lockpassword list returns it. Times are epoch seconds; lp_type 1 is time-limited, 2 single.
 */
public class PasswordRecordInfo extends LockPage<PasswordRecordInfo.DataBean> {

    /**
     * Unlike the card row, this class is not Parcelable, so it cannot be put into an Intent or
     * Bundle as it is.
     */
    public static class DataBean {

        private String uid;
        private String lp_password;
        /**
         * An int, so a row with no type reads as 0, which matches neither 1 nor 2.
         */
        private int lp_type;
        private String lp_expired;
        private String created_at;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLp_password() {
            return lp_password;
        }

        public void setLp_password(String lp_password) {
            this.lp_password = lp_password;
        }

        public int getLp_type() {
            return lp_type;
        }

        public void setLp_type(int lp_type) {
            this.lp_type = lp_type;
        }

        public String getLp_expired() {
            return lp_expired;
        }

        public void setLp_expired(String lp_expired) {
            this.lp_expired = lp_expired;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
