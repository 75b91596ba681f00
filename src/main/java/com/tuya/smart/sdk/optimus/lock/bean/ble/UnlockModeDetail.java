package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * One unlock method in detail. (no field of it is read in this app)
 */
public class UnlockModeDetail {
}
