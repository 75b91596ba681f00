// Stand-in for the smart-home cloud SDK (not served): whether a timer belongs to a device or to a
// device group.
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE,
    GROUP
}
