// Stand-in for the smart-home cloud SDK (not served): how data points are sent (the in-memory cloud takes them all alike).
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeAuto, TYDevicePublishModeLocal, TYDevicePublishModeInternet
}
