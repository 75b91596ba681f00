/*
 * Gives a lock panel the ITuyaWifiLock for a device id.
 */
package com.tuya.smart.optimus.lock.api;

/**
 * The lock bundle: hands out the handle of a Wi-Fi lock (its users, passwords and records).
 */
public interface ITuyaLockManager {
    ITuyaWifiLock getWifiLock(String devId);
}
