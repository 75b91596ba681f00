package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * A BLE lock's temporary password as the cloud lists it. (no field of it is read in this app)
 */
public class TempPasswordBeanV3 {
}
