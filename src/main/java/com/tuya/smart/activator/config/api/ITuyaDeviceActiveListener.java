/*
 * Notifications only, with no return values; devices are named by string ids.
 */
package com.tuya.smart.activator.config.api;

import java.util.List;

/**
 * What the app hears from a pairing run: devices added to the home, a device panel to open, room
 * data changed.
 */
public interface ITuyaDeviceActiveListener {
    void onDevicesAdd(List<String> devIds);

    void onOpenDevicePanel(String devId);

    void onRoomDataUpdate();
}
