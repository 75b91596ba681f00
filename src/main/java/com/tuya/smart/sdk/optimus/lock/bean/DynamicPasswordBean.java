/*
 * Holds one password string, set by a setter or a deserializer and returned unchanged; null until
 * set.
 */
package com.tuya.smart.sdk.optimus.lock.bean;

/**
 * A Wi-Fi lock's dynamic password as the cloud gives it.
 */
public class DynamicPasswordBean {
    private String dynamicPassword;

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }
}
