/*
 * Builds and parses the string ids the home page uses to tell device entries from group entries. A
 * device id gets the "dev-" prefix and a group id the "group-" prefix, and isDevice, isGroup and
 * the two parse methods read those prefixes back. It also reports whether BLE support is switched
 * on through boolean resources.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.api.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public final class ConfigUtil {



    private ConfigUtil(){

    }

    public static String generateUIBeanID(DeviceBean bean) {
        // For a null bean getClientId gives "", so the result is just "dev-".
        return "dev-" + getClientId(bean);
    }

    public static String generateUIBeanID(GroupBean bean) {
        return "group-" + getClientId(bean);
    }

    public static String getClientId(DeviceBean bean) {
        if (bean != null) {
            return bean.getDevId();
        } else {
            return "";
        }
    }

    public static String getClientId(GroupBean bean) {
        if (bean != null) {
            // Group ids are numeric and are turned into text here; parseGroupIdFromUIBeanId turns
            // them back with Long.parseLong.
            return String.valueOf(bean.getId());
        } else {
            return "";
        }
    }

    /**
     * 判断是否需要蓝牙支持
     */
    public static boolean hasSupportBLE(Context context) {
        boolean isMeshSupport = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        boolean isGATTSupport = context.getResources().getBoolean(R.bool.is_need_ble_support);
        // True when either boolean resource is set, plain BLE or BLE mesh.
        return isGATTSupport || isMeshSupport;
    }

    public static boolean isDevice(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return false;
        }
        return uiBeanId.startsWith("dev-");
    }

    public static boolean isGroup(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return false;
        }
        return uiBeanId.startsWith("group-");
    }

    public static String parseDevIdFromUIBeanId(String uiBeanIdId) {
        if (TextUtils.isEmpty(uiBeanIdId)) {
            return "";
        }
        // Cuts off the first four characters, the length of "dev-", without checking them, so pass
        // only an id for which isDevice is true; "dev-abc" gives "abc".
        return uiBeanIdId.substring("dev-".length());
    }

    public static long parseGroupIdFromUIBeanId(String uiBeanIdId) {
        if (TextUtils.isEmpty(uiBeanIdId)) {
            return -1L;
        }
        // "group-42" gives 42, and an empty or null id gives -1. A remainder that is not a whole
        // number makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(uiBeanIdId.substring("group-".length()));
    }
}
