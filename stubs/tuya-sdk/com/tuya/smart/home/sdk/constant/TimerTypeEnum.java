// Stand-in for the smart-home cloud SDK (not served): the owner kind of a timer.
package com.tuya.smart.home.sdk.constant;

public enum TimerTypeEnum {
    DEVICE,
    GROUP
}
