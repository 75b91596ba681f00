/*
 * Streams a file through MD5 in 8 KB chunks, so a large file is never held in memory at once, and
 * writes the 16-byte digest as 32 upper-case hex characters.
 */
package com.fenlanor.openui.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checksums of files.
 */
public class EncryptUtil {

    /** The MD5 of the file's content in upper-case hex (as update checks compare it); "" when it cannot be read. */
    public static String filePathMd5Hex(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md5.update(buf, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02X keeps leading zeros, so the byte 0x0A becomes "0A" and not "A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
