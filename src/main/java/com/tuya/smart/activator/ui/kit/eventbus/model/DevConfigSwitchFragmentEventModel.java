/*
 * Event telling a configuration flow which page or step to switch to. switchStatus holds one of
 * the code constants, and an optional Bundle carries extras under the EXTRA_KEY_* keys. Codes are
 * grouped by thousands per mode: 1xxx EZ, 2xxx AP, 3xxx QC, 4xxx QR code, 5001 GPRS and 6001
 * NB-IoT.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

import android.os.Bundle;

public class DevConfigSwitchFragmentEventModel {
    /**
     * Sender and receiver must both use these constants as the Bundle keys, or a lookup returns
     * null.
     */
    public static final String EXTRA_KEY_TOKEN = "extra_key_token";
    public static final String EXTRA_KEY_SSID = "extra_key_ssid";
    public static final String EXTRA_KEY_PWD = "extra_key_pwd";
    public static final String EXTRA_KEY_UUID = "extra_key_uuid";

    private int switchStatus;

    /**
     * Stays null when the status-only constructor is used, so receivers must check it before
     * reading extras.
     */
    private Bundle bundle;

    public static final int SWITCH_TO_EZ_DEV_ADD_SUCCESS = 1001;
    public static final int SWITCH_TO_EZ_DEV_FAILURE = 1002;
    public static final int SWITCH_TO_EZ_CONFIG_PAGE = 1003;
    public static final int EZ_WIFI_INFO_NEXT = 1004;

    public static final int SWITCH_TO_AP_DEV_ADD_SUCCESS = 2001;
    public static final int SWITCH_TO_AP_DEV_FAILURE = 2002;
    public static final int SWITCH_TO_AP_CONFIG_PAGE = 2003;
    public static final int AP_WIFI_INFO_NEXT = 2004;
    public static final int AP_DEVICE_WIFI_CONNECT_NEXT = 2005;

    /**
     * The QC group opens with two info steps, so its success code is 3003 rather than the x001
     * used by EZ and AP; code must match by constant, not by offset within the group.
     */
    public static final int QC_INFO_START = 3001;
    public static final int QC_INFO_NEXT = 3002;
    public static final int SWITCH_TO_QC_DEV_ADD_SUCCESS = 3003;
    public static final int SWITCH_TO_QC_DEV_ADD_FAILURE = 3004;
    public static final int SWITCH_TO_QC_CONFIG_PAGE = 3005;
    public static final int QC_CODE_CAMERA_IG_PAGE = 3006;

    public static final int SWITCH_TO_QRCODE_DEV_ADD_SUCCESS = 4001;
    public static final int SWITCH_TO_QRCODE_DEV_BIND = 4002;

    public static final int SWITCH_TO_GPRS_DEV_BIND = 5001;

    public static final int SWITCH_TO_NB_IOT_DEV_BIND = 6001;

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Delegates to the status-only constructor and then sets the bundle; passing null gives the
     * same event as that constructor.
     */
    public DevConfigSwitchFragmentEventModel(int status, Bundle bundle) {
        this(status);
        this.bundle = bundle;
    }


    public DevConfigSwitchFragmentEventModel(int status) {
        this.switchStatus = status;
    }
}
