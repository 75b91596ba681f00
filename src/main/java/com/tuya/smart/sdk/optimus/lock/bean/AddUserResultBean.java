/*
 * Holds the single id the cloud returns after an add; it stays null until set.
 */
package com.tuya.smart.sdk.optimus.lock.bean;

/**
 * The cloud's answer to adding a lock user: the new user's id.
 */
public class AddUserResultBean {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
