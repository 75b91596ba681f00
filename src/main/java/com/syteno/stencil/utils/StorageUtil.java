/*
 * Builds cache folder paths and adds up the bytes of files beneath given folders. The two getters
 * that take a type create their folder before returning it. The size helper walks folders
 * recursively and reports the total in megabytes as text.
 */
package com.syteno.stencil.utils;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The app's cache folders and their size.
 */
public class StorageUtil {

    public static String getTuyaCacheDirectory() {
        // The "tuya" subfolder of the internal cache; this only builds the path and creates
        // nothing.
        return new File(MicroContext.getApplication().getCacheDir(), "tuya").getAbsolutePath();
    }

    /**
     * Cache that may be cleared at any time.
     */
    public static String getTuyaDeletableCacheDirectory() {
        return getTuyaCacheDirectory() + "/deletable";
    }

    public static File getInternalCacheDirectory(Context context, String type) {
        // A null or empty type means the cache root itself; mkdirs does nothing when the folder
        // already exists.
        File dir = type == null || type.isEmpty() ? context.getCacheDir() : new File(context.getCacheDir(), type);
        dir.mkdirs();
        return dir;
    }

    public static File getExternalCacheDirectory(Context context, String type) {
        // Uses the internal cache when getExternalCacheDir gives null, which happens when external
        // storage is unavailable.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = type == null || type.isEmpty() ? base : new File(base, type);
        dir.mkdirs();
        return dir;
    }

    /**
     * Size of the files under the folders, in megabytes, e.g. "1.25M".
     */
    public static String getStorageSizeForM(List<String> dirs) {
        long bytes = 0;
        for (String dir : dirs) {
            bytes += size(new File(dir));
        }
        // Example: 1310720 bytes / 1024 / 1024 = 1.25, printed as "1.25M". An empty list gives
        // "0.00M", and Locale.US keeps the decimal sign a dot.
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long sum = 0;
        // listFiles gives null for a missing or unreadable folder, and such a folder counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += size(child);
            }
        }
        return sum;
    }
}
