/*
 * Two process-wide mutable boolean flags, both false until assigned.
 */
package com.fenlanor.bluetoothlock;

public class LockConstants {
    public static boolean enabledFlag = false;

    public static boolean activeFlag = false;
}
