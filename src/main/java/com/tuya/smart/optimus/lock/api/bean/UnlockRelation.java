/*
 * Used both in user lists and in the hijack settings of ITuyaWifiLock.
 */
package com.tuya.smart.optimus.lock.api.bean;

/**
 * One way a user opens the lock: the kind (the unlock data point's code, e.g. "unlock_fingerprint")
 * and its number on the lock.
 */
public class UnlockRelation {
    public String unlockType;
    public int passwordNumber;
}
