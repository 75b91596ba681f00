/*
 * Bean for a pairing text shipped in the app's assets, the hotspot name of devices in AP mode. It
 * has a plain getter and setter with no checks.
 */
package com.tuya.smart.activator.ui.kit.utils;

/**
 * The pairing texts the app ships in its assets: the hotspot names of devices in AP mode.
 */
public class StringAssets {
    private String ap_mode_ssid;

    public String getAp_mode_ssid() {
        return ap_mode_ssid;
    }

    public void setAp_mode_ssid(String ap_mode_ssid) {
        this.ap_mode_ssid = ap_mode_ssid;
    }
}
