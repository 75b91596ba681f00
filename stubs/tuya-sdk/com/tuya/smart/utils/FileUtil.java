// Stand-in for the smart-home SDK's file utility (not served): copies a file into a content Uri and
// finds the file path behind a media Uri; reads and writes small cache files.
package com.tuya.smart.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tuya.tyutils.config.TYAppConfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** deletes the file if it is there; false when it stays */
    public static boolean deleteFileSafely(java.io.File file) {
        return file == null || !file.exists() || file.delete();
    }

    public static boolean copyFile(String srcPath, Uri uri) {
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = TYAppConfig.getApplication().getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The file path of a media Uri, or null when the media store has none.
     */
    public static String getRealPathFromURI(Uri uri) {
        String[] columns = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = TYAppConfig.getApplication().getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no such media
        }
        return null;
    }

    /** the file's text (UTF-8), or null when it cannot be read */
    public static String readTxtFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** writes the bytes to the file (made with its folders); false when that fails */
    public static boolean byteToFile(byte[] bytes, String path) {
        java.io.File file = new java.io.File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** deletes the file, or the folder with everything in it */
    public static boolean delete(java.io.File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
