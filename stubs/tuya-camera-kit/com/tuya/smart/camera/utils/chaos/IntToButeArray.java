// Stand-in for the camera SDK's byte helper (not served): an int as 4 bytes, high byte first.
package com.tuya.smart.camera.utils.chaos;

public class IntToButeArray {
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
