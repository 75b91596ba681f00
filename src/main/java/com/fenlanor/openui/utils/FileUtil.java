/*
 * Deletes a file or a whole folder tree depth first, because a folder can only be removed once it
 * is empty. A failed delete of any single entry is ignored.
 */
package com.fenlanor.openui.utils;

import java.io.File;

/**
 * Files on the phone.
 */
public class FileUtil {

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
