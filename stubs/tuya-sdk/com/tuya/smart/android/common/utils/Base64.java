// Stand-in for the smart-home SDK's Base64 helper (not served); hands on to java.util.Base64.
package com.tuya.smart.android.common.utils;

public class Base64 {
    public static byte[] decodeBase64(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
