// Stand-in for the camera SDK's checksum helper (not served): CRC-32 of bytes (java.util.zip).
package com.tuya.smart.camera.utils.chaos;

public class CRC32 {
    public static int getChecksum(byte[] bytes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }
}
