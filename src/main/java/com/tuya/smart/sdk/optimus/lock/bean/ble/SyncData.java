package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * What the cloud hands a BLE lock to bring it up to date. (no field of it is read in this app)
 */
public class SyncData {
}
