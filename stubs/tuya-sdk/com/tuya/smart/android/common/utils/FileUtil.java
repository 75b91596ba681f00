// Part of the stand-in for the smart-home SDK's utilities (not served): file helpers.
package com.tuya.smart.android.common.utils;

import java.io.File;

public class FileUtil {

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
