/*
 * Decides whether a Wi-Fi SSID looks like a device's own access point. Both public methods lazily
 * build a shared prefix list once. The list comes from ap_mode_ssid in asset_resource.json, else
 * the ap_default_ssid theme attribute, else one built-in name, plus one fixed extra prefix. Both
 * are synchronized, so the list is built only once. Matching is case-insensitive: the lowercased
 * SSID is tested against those prefixes and against hard-coded prefixes and substrings.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BindDeviceUtils {
    private BindDeviceUtils() {

    }

    /**
     * Built on first use and never rebuilt, so later changes to the asset or theme have no effect
     * within the process.
     */
    private static List<String> mSSIDList;

    private static boolean isStartWithDefaultSSID(String ssid) {
        if (mSSIDList != null) {
            for (String tmp : mSSIDList) {
                // The SSID arrives already lowercased, so lowercasing each entry makes the prefix
                // test case-insensitive.
                if (ssid.startsWith(tmp.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized boolean isSuitableAP(Context mContext, String SSID) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            StringAssets stringAssets = AssetsUtils.getDataFromAssets(mContext, AssetsUtils.ASSETS_CONTENT);
            String config;
            if (stringAssets.getAp_mode_ssid() != null) {
                config = stringAssets.getAp_mode_ssid();
            } else {
                TypedArray typedArray = mContext.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                config = typedArray.getString(0);
                typedArray.recycle();
            }
            if (TextUtils.isEmpty(config)) {
                mSSIDList.add("SmartLife");
            } else {
                // Entries are separated by '|'; e.g. "abc|Def" yields the prefixes abc and Def,
                // matched later as abc and def.
                String[] SSIDArrays = config.split("\\|");
                mSSIDList.addAll(Arrays.asList(SSIDArrays));
            }
            mSSIDList.add("ESP");
        }

        // An empty SSID never matches, but the prefix list is still built first.
        if (TextUtils.isEmpty(SSID)) {
            return false;
        }

        SSID = SSID.toLowerCase();

        return isStartWithDefaultSSID(SSID) || SSID.startsWith("SyteNo".toLowerCase())
                || SSID.contains("SmartLife".toLowerCase()) || SSID.contains("-TLinkAP-".toLowerCase()) || SSID.contains("undefined".toLowerCase())
                || SSID.contains("GEENI".toLowerCase()) || SSID.startsWith("SL".toLowerCase());

    }

    /**
     * Same test as isSuitableAP, applied to the SSID the Wifi helper reports for the current
     * connection; false when none is available.
     */
    public static synchronized boolean isAPMode(Context mContext) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            StringAssets stringAssets = AssetsUtils.getDataFromAssets(mContext, AssetsUtils.ASSETS_CONTENT);
            String config;
            if (stringAssets.getAp_mode_ssid() != null) {
                config = stringAssets.getAp_mode_ssid();
            } else {
                TypedArray typedArray = mContext.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                config = typedArray.getString(0);
                typedArray.recycle();
            }
            if (TextUtils.isEmpty(config)) {
                mSSIDList.add("SmartLife");
            } else {
                String[] SSIDArrays = config.split("\\|");
                mSSIDList.addAll(Arrays.asList(SSIDArrays));
            }
            mSSIDList.add("ESP");
        }

        String SSID = Wifi.INSTANCE.getCurrentSsid();
        if (TextUtils.isEmpty(SSID)) {
            return false;
        }

        SSID = SSID.toLowerCase();

        return isStartWithDefaultSSID(SSID) || SSID.startsWith(("SyteNo").toLowerCase())
                || SSID.contains("SmartLife".toLowerCase()) || SSID.contains("-TLinkAP-".toLowerCase()) || SSID.contains("undefined".toLowerCase())
                || SSID.contains("GEENI".toLowerCase()) || SSID.startsWith("SL".toLowerCase());
    }
}
