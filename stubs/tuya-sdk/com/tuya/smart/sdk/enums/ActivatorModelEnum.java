// Stand-in for the smart-home cloud SDK (not served): how a Wi-Fi device is given the network:
// quick pairing (EZ) or the device's own hotspot (AP).
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ,
    TY_AP
}
