/*
 * Reads and writes one device's near-unlock settings in preferences, each under a key made of the
 * setting name, an underscore and the devId. An instance holds only the devId, so every getter and
 * setter goes straight to preferences. Separate instances for the same device therefore see the
 * same values.
 */
package com.tuya.smart.nearunlock.util;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class SettingValues {

    private static final String SEPARATOR_CHAR = "_";
    private static final String DISCONNECT_GATEWAY = "disconnect_gateway";
    private static final String ALLOWED_OPEN_FLAG = "allowed_open_flag";
    private static final String OPEN_GEO_FENCE = "open_geofence";
    private static final String BEACON_MONITOR_TIME = "beacon_monitor_time";
    private static final String ACTIVE_TIME = "active_time";
    private static final String RSSI = "rssi";
    /*
    * 设备标识Id
    * */
    private final String devId;

    /**
     * Package-private; code outside this package gets instances through newInstance.
     */
    SettingValues(String deviceId) {
        this.devId = deviceId;
    }

    public static SettingValues newInstance(String deviceId) {
        return new SettingValues(deviceId);
    }

    private String buildActiveTimeKey() {
        // For devId "abc" this gives "active_time_abc".
        return ACTIVE_TIME + SEPARATOR_CHAR + devId;
    }

    private String buildBeaconMonitorTimeKey() {
        return BEACON_MONITOR_TIME + SEPARATOR_CHAR + devId;
    }

    private String buildDisconnectGateway() {
        return DISCONNECT_GATEWAY + SEPARATOR_CHAR + devId;
    }

    private String buildDoorAllowedOpen() {
        return ALLOWED_OPEN_FLAG + SEPARATOR_CHAR + devId;
    }

    private String buildIsOpenGeoFenceKey() {
        return OPEN_GEO_FENCE + SEPARATOR_CHAR + devId;
    }

    private String buildRSSIKey() {
        return RSSI + SEPARATOR_CHAR + devId;
    }

    public int getActiveTime() {
        // Unset means Integer.MAX_VALUE, which LockGeoFenceUtil multiplies by 1000 as seconds,
        // giving a very long window.
        return PreferencesUtil.getInt(buildActiveTimeKey(), Integer.MAX_VALUE);
    }

    public long getBeaconMonitorTime() {
        // Unset means 0, so the elapsed time measured against it is the whole current epoch time.
        return PreferencesUtil.getLong(buildBeaconMonitorTimeKey(), 0L);
    }

    public String getRssi() {
        // The RSSI is stored as a string and defaults to "0".
        return PreferencesUtil.getString(buildRSSIKey(), "0");
    }

    public boolean isDisconnectGateway() {
        return PreferencesUtil.getBoolean(buildDisconnectGateway(), false);
    }

    public boolean isDoorAllowedOpen() {
        // Unset door-open and geofence flags default to true, while the gateway-disconnect flag
        // defaults to false.
        return PreferencesUtil.getBoolean(buildDoorAllowedOpen(), true);
    }

    public boolean isOpenGeoFence() {
        return PreferencesUtil.getBoolean(buildIsOpenGeoFenceKey(), true);
    }

    public void setActiveTime(int activeTime) {
        PreferencesUtil.set(buildActiveTimeKey(), activeTime);
    }

    public void setAllowDoorOpenFlag(boolean isAllowOpen) {
        PreferencesUtil.set(buildDoorAllowedOpen(), isAllowOpen);
    }

    public void setBeaconMonitorTime(long beaconMonitorTime) {
        PreferencesUtil.set(buildBeaconMonitorTimeKey(), beaconMonitorTime);
    }

    public void setDisGatewayStatus(boolean isForceDisconnect) {
        PreferencesUtil.set(buildDisconnectGateway(), isForceDisconnect);
    }

    public void setOpenGeoFence(boolean openGeoFence) {
        PreferencesUtil.set(buildIsOpenGeoFenceKey(), openGeoFence);
    }

    public void setRssi(String rssi) {
        PreferencesUtil.set(buildRSSIKey(), rssi);
    }
}
