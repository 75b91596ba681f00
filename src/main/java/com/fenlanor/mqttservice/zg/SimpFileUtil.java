/*
 * Static file helpers. The service uses deleteDirectory to clear the MQTT connection folder before
 * each connect; the rest cover appending and reading text, existence checks, directory creation,
 * MIME lookup and timestamped image names. The append and delete methods share the class lock, so
 * those calls run one at a time.
 */
package com.fenlanor.mqttservice.zg;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpFileUtil {
    /**
     * Creates missing parent folders and the file, then appends the text; any IOException is
     * printed and swallowed, so callers cannot tell whether the write happened.
     */
    public synchronized static void appendToFile(String filePath, String strFileName, String data) {
        try {
            File fp = new File(filePath);
            if (!fp.exists()) {
                fp.mkdirs();
            }
            File myFile = new File(filePath, strFileName);
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            final FileWriter writer = new FileWriter(myFile, true);
            writer.append(data);
            writer.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: children are deleted before their folder, because a folder that still has
     * entries cannot be deleted. Results of delete are ignored.
     */
    public synchronized static void deleteRecursive(final File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists())
            return;
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else {
            final File[] childFiles = fileOrDirectory.listFiles();
            if (childFiles != null && childFiles.length > 0) {
                for (final File child : childFiles)
                    deleteRecursive(child);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Returns quietly when the path does not exist.
     */
    public synchronized static void deleteDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            deleteRecursive(dir);
        }
    }

    /**
     * Appends a newline after every line, including the last, so a file "a\nb" comes back as
     * "a\nb\n"; non-files and read errors give "".
     */
    public static String readFileText(File file) {
        if (!file.isFile()) {
            return "";
        }

        StringBuilder content = new StringBuilder();
        String line;

        try (FileReader fileReader = new FileReader(file);
             BufferedReader buffReader = new BufferedReader(fileReader)) {


            while ((line = buffReader.readLine()) != null) {
                content.append(line);
                content.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return content.toString();
    }

    public static String getFileNameIfExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (allExist(filePath)) {
            return new File(filePath).getName();
        } else {
            return "";
        }
    }

    /**
     * The extension is everything after the last dot, lowercased, so "photo.JPG" looks up "jpg". A
     * name without a dot is looked up whole. The result can be null.
     */
    public static String getMimeType(File file) {
        String fileName = file.getName();
        String fix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getMimeTypeFromExtension(fix);
    }

    public static String getParentPath(String filePath) {
        if (filePath == null) {
            return null;
        }

        return new File(filePath).getParent();
    }

    /**
     * Names have one-second resolution, so two calls in the same second return the same name.
     */
    public static String createImageFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        return "ZG" + "_" + timeStamp + ".jpg";
    }

    /**
     * Returns true for a null or empty argument list; any empty or missing path makes it false.
     */
    public static boolean allExist(String... paths) {
        if (paths != null) {
            for (String path : paths) {
                if (TextUtils.isEmpty(path)) {
                    return false;
                }

                File dest = new File(path);
                if (!dest.exists()) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean isBlank(String text) {
        if (text == null || text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first empty path or failed mkdirs and returns false; folders already created by
     * earlier paths are left in place.
     */
    public static boolean mkdirsAll(String... paths) {
        for (String path : paths) {
            if (allExist(path)) {
                continue;
            }

            if (TextUtils.isEmpty(path)) {
                return false;
            }

            File dest = new File(path);
            if (dest.mkdirs()) {
                continue;
            }

            return false;
        }

        return true;
    }
}
