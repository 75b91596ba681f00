/*
 * Reads a JSON file bundled in the app's assets and maps it onto a StringAssets object;
 * BindDeviceUtils uses it to load asset_resource.json. A read failure or blank content yields a
 * freshly built, unpopulated StringAssets rather than null, so callers can call its getters
 * directly.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetsUtils {

    public static final String TAG = "AssetsUtils";
    public static final String ASSETS_CONTENT = "asset_resource.json";

    private AssetsUtils() {
    }

    /**
     * 从assets 目录下读取文件
     *
     * @param mContext
     * @param path
     * @return
     */
    public static StringAssets getDataFromAssets(Context mContext, String path) {
        // Default result for the IO-error and blank-content paths, so those paths return an empty
        // object instead of null.
        StringAssets stringAssets = new StringAssets();
        AssetManager assetManager = mContext.getAssets();
        String result = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = assetManager.open(path);
            // Copies the stream in 512-byte chunks into an in-memory buffer, then decodes the
            // whole content as UTF-8 at once, so a multi-byte character split across two chunks
            // still decodes correctly.
            byte[] bytes = new byte[512];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(bytes)) != -1) {
                buffer.write(bytes, 0, len);
            }
            stringBuilder.append(buffer.toString("UTF-8"));
            result = stringBuilder.toString().trim();
            if (TextUtils.isEmpty(result)) {
                L.e(TAG, "asset_resource.json content is empty");
                return stringAssets;
            }
            stringAssets = JSON.parseObject(result, StringAssets.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringAssets;
    }
}
