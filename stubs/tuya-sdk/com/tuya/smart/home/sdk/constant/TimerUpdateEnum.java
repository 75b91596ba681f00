// Stand-in for the smart-home cloud SDK (not served): what a timer status update does.
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN,
    CLOSE,
    DELETE
}
