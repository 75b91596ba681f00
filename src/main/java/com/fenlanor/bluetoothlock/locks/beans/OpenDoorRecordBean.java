/*
 * Binds LockPage to a record row of three fields: created_at is kept as a string although it holds
 * epoch seconds, and lr_remark is free text.
 */
package com.fenlanor.bluetoothlock.locks.beans;

/**
 * One page of a lock's open-door records. created_at is epoch seconds; lr_type 1 app, 2 password, 3 IC card, 4 fingerprint.
 */
public class OpenDoorRecordBean extends LockPage<OpenDoorRecordBean.DataBean> {

    public static class DataBean {

        /**
         * An int, unlike the string type of the card rows, so a row with no type reads as 0, which
         * is none of the listed kinds.
         */
        private int lr_type;
        private String lr_remark;
        private String created_at;

        public int getLr_type() {
            return lr_type;
        }

        public void setLr_type(int lr_type) {
            this.lr_type = lr_type;
        }

        public String getLr_remark() {
            return lr_remark;
        }

        public void setLr_remark(String lr_remark) {
            this.lr_remark = lr_remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
