/*
 * Holds what a login returns, access and refresh tokens with their expiry values, a user object
 * and several Strings, and is mapped to and from JSON with fastjson. Some fields are public and
 * some private, but each has a getter and setter.
 */
package com.fenlanor.mclient.client.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginInfo {

    private String refresh_token;
    private String ad_token;
    public String sip;
    public UserInfo user;
    public String mqtt;
    private String unionid;
    /**
     * Stored as long like refresh_token_expire; the type neither states the unit of these values
     * nor compares them with the clock.
     */
    private long access_token_expire;
    private long refresh_token_expire;
    /**
     * With fastjson this field is written under the key token, and on parsing either token or
     * access_token fills it, so both response shapes load into the same field.
     */
    @JSONField(name="token", alternateNames = {"token", "access_token"})
    public String access_token;
    public String secret_key;

    public String getAccess_token() {
        return access_token;
    }

    public long getAccess_token_expire() {
        return access_token_expire;
    }

    public String getAd_token() {
        return ad_token;
    }

    public String getMqtt() {
        return mqtt;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getRefresh_token_expire() {
        return refresh_token_expire;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public String getSip() {
        return sip;
    }

    public String getUnionid() {
        return unionid;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccess_token_expire(long access_token_expire) {
        this.access_token_expire = access_token_expire;
    }

    public void setAd_token(String ad_token) {
        this.ad_token = ad_token;
    }

    public void setMqtt(String mqtt) {
        this.mqtt = mqtt;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setRefresh_token_expire(long refresh_token_expire) {
        this.refresh_token_expire = refresh_token_expire;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

}
