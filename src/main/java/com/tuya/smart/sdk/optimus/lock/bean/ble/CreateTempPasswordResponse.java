package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * The cloud's answer to creating a BLE lock's temporary password. (no field of it is read in this app)
 */
public class CreateTempPasswordResponse {
}
