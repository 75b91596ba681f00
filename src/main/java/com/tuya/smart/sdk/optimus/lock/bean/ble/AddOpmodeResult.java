package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * The cloud's answer to adding an unlock method. (no field of it is read in this app)
 */
public class AddOpmodeResult {
}
