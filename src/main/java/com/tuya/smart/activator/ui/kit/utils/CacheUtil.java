/*
 * Writes objects as JSON bytes to files in a "dt" folder under the deletable cache directory and
 * reads them back into a requested class. File names join the caller's cache name, the version
 * string and the current language, so a language or version change points at a different file.
 * cacheWifiInfo stores the SSID alongside the AES-encrypted password through the same write path.
 * Both writers create the folder first and remove it if the write fails. parseCategoryData returns
 * null when the file is absent or its JSON cannot be parsed.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtil {
    public static final int FILE_STATE_VALID = 1;
    public static final int FILE_STATE_INVALID = 2;
    public static final int FILE_STATE_UNEXIST = 3;
    public static final String EZ_WIFI_CONFIG_INFO = "ez_wifi_config_info";
    /**
     * Part of every cache file name; changing it leaves older files unreachable through
     * getCacheFile.
     */
    private static String version = "2";
    public static final String S_PS_AES_KEY = "YOUR_AES_KEY_16B";
    private static final String CACHE_DT_PATH = File.separator + "dt";

    private CacheUtil() {
    }

    public static String getCachePath() {
        return StorageUtil.getTuyaDeletableCacheDirectory() + CACHE_DT_PATH + File.separator;
    }

    /**
     * For cache name "ez_wifi_config_info", version "2" and language string lang, the result is
     * the cache path followed by "ez_wifi_config_info2" and lang, with no separators between the
     * parts.
     */
    public static String getCacheFile(Context context, String cacheContants) {
        return getCachePath() + cacheContants + version + TyCommonUtil.getLang(context);
    }

    public static void cacheCategoryData(Context ctx, Object categoryList, String deviceCacheName) {

        File file = new File(getCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        // On a failed write the whole dt directory is deleted, not just this file, so every other
        // cached entry is lost too.
        boolean isSuc = FileUtil.byteToFile(JSON.toJSONBytes(categoryList), getCacheFile(ctx, deviceCacheName));
        if (!isSuc) {
            FileUtil.delete(file);
        }
    }

    public static void cacheWifiInfo(Context context, String wifiSsid, String wifiPwd) {

        // Nothing is written for a null or empty SSID.
        if (!TextUtils.isEmpty(wifiSsid)) {
            Map<String, Object> data = new HashMap();
            data.put("wifiSsid", wifiSsid);
            data.put("wifiPass", AES.encryptString(wifiPwd, S_PS_AES_KEY));

            File file = new File(getCachePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            boolean isSuc = FileUtil.byteToFile(JSON.toJSONBytes(data), getCacheFile(context, EZ_WIFI_CONFIG_INFO));
            if (!isSuc) {
                FileUtil.delete(file);
            }
        }
    }


    /**
     * Rounds half up for positive values, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast
     * to 28.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Any existing path, including a directory, counts as valid; otherwise UNEXIST is returned.
     */
    public static int getFileState(String filePath) {
        File file = new File(filePath);
        return file.exists() ? FILE_STATE_VALID : FILE_STATE_UNEXIST;
    }

    /**
     * The path is rebuilt from the current language on each call, so data cached under another
     * language is not found.
     */
    public static <T> T parseCategoryData(Context ctx, String deviceCacheName, Class<T> clazz) {
        if (getFileState(getCacheFile(ctx, deviceCacheName)) == FILE_STATE_VALID) {
            String data = FileUtil.readTxtFile(getCacheFile(ctx, deviceCacheName));
            try {
                return JSON.parseObject(data, clazz);
            } catch (Exception e) {
                // an unparsable cache file is treated as missing
            }
        }
        return null;
    }

    /**
     * Returns null if the package lookup throws; the method is synchronized on the class.
     */
    public static synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

}
