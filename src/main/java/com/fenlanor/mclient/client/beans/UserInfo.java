/*
 * Four-string holder filled from the login reply. saveLogin stores uid, nickname and real name as
 * given, but stores user_phone only when it is non-empty, otherwise keeping the account the user
 * typed in.
 */
package com.fenlanor.mclient.client.beans;

/**
 * The user of the login reply; the field names follow the keys the client stores them under
 * (SPsConstants.UID, USER_PHONE, USER_NICKNAME, USER_REALNAME).
 */
public class UserInfo {
    private String uid;
    private String user_phone;
    private String user_nickname;
    private String user_realname;

    public String getUid() {
        return uid;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }
}
