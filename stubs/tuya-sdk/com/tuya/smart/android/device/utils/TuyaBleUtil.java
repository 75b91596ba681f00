// Stand-in for the smart-home cloud SDK (not served): reads a device's Bluetooth capability bits.
package com.tuya.smart.android.device.utils;

public class TuyaBleUtil {

    /** whether bit number `bit` is set in the capability (a decimal number); false when unparsable */
    public static boolean parseBleDeviceCapability(String capability, int bit) {
        if (capability == null || capability.isEmpty()) {
            return false;
        }
        try {
            return ((Long.parseLong(capability.trim()) >> bit) & 1) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
