/*
 * Gathers what creating a Wi-Fi lock's temporary password needs through plain setters that store
 * values as given. The caller must encrypt the password beforehand and give effectiveTime before
 * invalidTime, since nothing here checks either.
 */
package com.tuya.smart.sdk.optimus.lock.bean;

/**
 * A temporary password to create on a Wi-Fi lock (the password AES-encrypted with the lock's local key; times in seconds).
 */
public class TempPasswordRequestBean {
    private String devId;
    private String name;
    /**
     * Holds already-encrypted text; no encryption happens in this class.
     */
    private String password;
    /**
     * phone and countryCode are free strings; no format is checked here.
     */
    private String phone;
    private String countryCode;
    /**
     * Both times are long seconds and read as 0 until set.
     */
    private long effectiveTime;
    private long invalidTime;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }
}
