/*
 * HomeItemUIBean starts every item at INVISIBLE until another status is set.
 */
package com.tuya.smart.homepage.view.bean;

/**
 * The Bluetooth mark of a home item: none, or the device heard / not heard nearby.
 */
public enum BleOnlineStatus {
    INVISIBLE,
    ONLINE,
    OFFLINE
}
