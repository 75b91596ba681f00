// Stand-in for the camera SDK's hex helper (not served).
package com.tuya.smart.camera.utils.chaos;

public class HexUtil {
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
