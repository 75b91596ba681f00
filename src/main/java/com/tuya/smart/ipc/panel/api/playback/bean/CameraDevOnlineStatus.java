/*
 * A camera's reachability, as handed to the playback view's onDeviceOnlineStatus.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * Why a camera can't play: asleep, offline, or busy with another viewer.
 */
public enum CameraDevOnlineStatus {
    ONLINE, SLEEP, OFFLINE, BUS
}
