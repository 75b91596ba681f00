/*
 * Only the constant names carry meaning. A scan device bean lists every type that saw the device
 * in scanDeviceTypeList.
 */
package com.tuya.smart.activator.core.api.bean

/**
 * The ways a scan finds devices: Bluetooth, Wi-Fi quick pairing (EZ), password-free devices,
 * gateway routers, lightning devices, gateways on the local network, and gateway sub-devices.
 */
enum class TyActivatorScanType {
    BLUETOOTH,
    EZ,
    FREE_PWD,
    GW_ROUTER,
    LIGHTNING,
    LOCAL_GATEWAY,
    SUB
}
