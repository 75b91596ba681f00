package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * An unlock method of a BLE lock user. (no field of it is read in this app)
 */
public class UnlockMode {
}
