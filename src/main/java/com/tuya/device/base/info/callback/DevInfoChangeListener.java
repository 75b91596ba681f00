/*
 * A single-method callback, so callers can pass a lambda, as the info page does.
 */
package com.tuya.device.base.info.callback;

/**
 * Told the device's or group's name after it changed.
 */
public interface DevInfoChangeListener {
    void onDevInfoChange(String name);
}
