/*
 * Holds the authorisation summary for the default room: a quota, an expiry text and the people
 * already authorised. Each person is a ListBean, which is Serializable, so one entry can be passed
 * on whole. The outer bean is not Serializable, so only single entries can be passed that way.
 */
package com.fenlanor.openui.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The people authorised for the default room: how many may be authorised, until when, and the list.
 */
public class AuthManageBean {
    /**
     * The number of people who may be authorised, as the backend reports it; nothing here checks
     * it against the size of list.
     */
    public int accredit_number;
    public String accredit_expired;
    /**
     * Null when the backend sends no list; callers should check before iterating.
     */
    public List<ListBean> list;

    public int getAccredit_number() {
        return accredit_number;
    }

    public String getAccredit_expired() {
        return accredit_expired;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One authorised person; ur_identity "2" family, "3" tenant; times are unix seconds.
     */
    public static class ListBean implements Serializable {
        public String uid;
        public String user_name;
        public String user_phone;
        public String user_id_card;
        public String ur_identity;
        public String updated_at;
        public String ur_expired;
        /**
         * A string flag rather than a boolean, so it must be compared as text.
         */
        public String is_expired;
        public String country_code;
        /**
         * FaceBean extends FaceMessageInfo, which is Serializable, so holding it keeps ListBean
         * serializable; null when no photo is registered.
         */
        public FaceBean face;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_id_card() {
            return user_id_card;
        }

        public String getUr_identity() {
            return ur_identity;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUr_expired() {
            return ur_expired;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public String getCountry_code() {
            return country_code;
        }

        public FaceBean getFace() {
            return face;
        }

        /**
         * Changes only this in-memory entry; nothing here sends the new photo to the backend.
         */
        public void setFace(FaceBean face) {
            this.face = face;
        }

        /**
         * The face photo registered for the person.
         */
        public static class FaceBean extends FaceMessageInfo {
        }
    }
}
