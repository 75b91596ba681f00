/*
 * Converts between a device id and the 16 id bytes carried in BLE manufacturer data. getScanFilter
 * writes the id's characters into a fixed manufacturer-data template to build a scan filter.
 * manufacturerDataToUuid reads the same 16 bytes back out of scanned data as a string.
 */
package com.tuya.smart.nearunlock.util;

import android.bluetooth.le.ScanFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.tuya.smart.android.common.utils.L;

import java.util.Arrays;

public final class ScanFilterUtil {
    private static final String TAG = "ScanFilterUtil";
    private static final int MANUFACTURER_ID = 0x4c;

    private ScanFilterUtil() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static ScanFilter getScanFilter(String devId) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        //APPLE 蓝牙制造商数据
        byte[] appleManufacturerData = new byte[]{
                0x02, 0x15, //Advertisement pattern
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, //UUID,16字节
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00,              //major
                0x00, 0x00,              //minor
                (byte) 0xce,             //Tx Power
        };

        byte[] uuidByte = uuidToByteArray(devId);
        // The id replaces template bytes 2 to 17. devId needs at least 16 characters or arraycopy
        // throws, and characters past the sixteenth are ignored.
        System.arraycopy(uuidByte, 0, appleManufacturerData, 2, 16);
        builder.setManufacturerData(MANUFACTURER_ID, appleManufacturerData);
        return builder.build();
    }

    private static boolean isLegalManufacturerData(byte[] manufacturerData) {
        // 23 bytes is the template's full length: 2 prefix bytes, 16 id bytes, 4 bytes of major
        // and minor, and 1 Tx power byte.
        return manufacturerData != null && manufacturerData.length >= 23;
    }

    public static String manufacturerDataToUuid(@NonNull byte[] manufacturerSpecificData) {
        byte[] uuidByte = null;
        if (isLegalManufacturerData(manufacturerSpecificData)) {
            uuidByte = new byte[16];
            System.arraycopy(manufacturerSpecificData, 2, uuidByte, 0, 16);
        } else {
            L.d(TAG, "illegal manufacturerData: " + Arrays.toString(manufacturerSpecificData));
        }
        // Short or null data gives an empty string, and the bytes are decoded with the platform
        // default charset.
        return uuidByte == null ? "" : new String(uuidByte);
    }

    private static byte[] uuidToByteArray(String devId) {
        int len = devId.length();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each char keeps only its low 8 bits, so the round trip through
            // manufacturerDataToUuid gives the id back only for ASCII characters.
            bytes[i] = (byte) devId.charAt(i);
        }
        return bytes;
    }
}
