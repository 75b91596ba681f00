/*
 * Public fields only. id is what deleteTempPassword takes, while sequenceNumber is a separate
 * number.
 */
package com.tuya.smart.optimus.lock.api.bean;

/**
 * A temporary password of a Wi-Fi lock: its id and number, who it is for, when it works (ms) and
 * its state (0 not in force).
 */
public class TempPassword {
    public int id;
    public int sequenceNumber;
    public String name;
    public String phone;
    public String countryCode;
    public long createTime;
    public long effectiveTime;
    public long invalidTime;
    public int status;
}
