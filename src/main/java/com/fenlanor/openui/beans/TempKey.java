/*
 * Holds a temporary password value with its expiry timestamp and a limit string. pwd_expired
 * defaults to 0 until set, and the class only stores and returns what it is given.
 */
package com.fenlanor.openui.beans;

public class TempKey {
    public long pwd_expired;//过期时间（时间戳）
    public String pwd_limit;
    public String pwd_value;//临时密码

    public long getPwd_expired() {
        return pwd_expired;
    }

    public String getPwd_limit() {
        return pwd_limit;
    }

    public String getPwd_value() {
        return pwd_value;
    }

    public void setPwd_expired(long pwd_expired) {
        this.pwd_expired = pwd_expired;
    }

    public void setPwd_limit(String pwd_limit) {
        this.pwd_limit = pwd_limit;
    }

    public void setPwd_value(String pwd_value) {
        this.pwd_value = pwd_value;
    }
}
