package com.tuya.smart.sdk.optimus.lock.bean.ble;

/**
 * An unlock method as the list shows it. (no field of it is read in this app)
 */
public class UnlockModePreview {
}
