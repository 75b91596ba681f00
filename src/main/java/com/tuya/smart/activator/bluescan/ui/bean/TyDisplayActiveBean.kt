/*
 * Wraps one scan result with mutable UI state: state, progress, error text and list position. The
 * adapter and the activation flow read and write this state. The derived flags read that state or
 * the scan bean's two lists, the scan types and the supported activation modes. The secondary
 * constructor builds a scan bean from a paired device and marks it as added.
 */
package com.tuya.smart.activator.bluescan.ui.bean

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * A row of the Bluetooth scan list: the device found, where it stands (to add, adding with its
 * progress, added, failed), and its place in the list.
 */
class TyDisplayActiveBean(val scanDeviceBean: TyActivatorScanDeviceBean) {

    /** a device already paired that joined the list (a sub-device a gateway found) */
    constructor(deviceBean: DeviceBean) : this(
        TyActivatorScanDeviceBean(
            deviceBean.nodeId ?: deviceBean.devId,
            deviceBean.name,
            deviceBean.iconUrl,
            listOf(TyActivatorScanType.SUB),
            listOf(TyDeviceActiveModeEnum.ZIGBEE_SUB),
            deviceBean.productId
        )
    ) {
        // Runs after the property initializers, so it overrides the DEVICE_ADD_STATE default.
        // Progress 100 is above the adapter's cap of 99, so the tick leaves this row alone.
        deviceState = TyDeviceStateEnum.DEVICE_COMPLETE_STATE
        process = 100
    }

    var positionInList = 0

    /**
     * Every new scan row starts here, so isAddible is true for it.
     */
    var deviceState = TyDeviceStateEnum.DEVICE_ADD_STATE

    /** percent of the activation done; 0 while queued */
    var process = 0

    var errorMsg: String? = null

    val uniqueId: String
        get() = scanDeviceBean.uniqueId

    val deviceName: String?
        get() = scanDeviceBean.name

    /**
     * True when the scan bean lists mode among its supported activation types.
     */
    fun isSupport(mode: TyDeviceActiveModeEnum): Boolean = scanDeviceBean.supprotActivatorTypeList.contains(mode)

    /** can be added by a tap (new, or failed in a way a retry may mend) */
    val isAddible: Boolean
        get() = deviceState == TyDeviceStateEnum.DEVICE_ADD_STATE || deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE

    /** waits in the queue to be activated */
    val isActivatable: Boolean
        get() = deviceState == TyDeviceStateEnum.DEVICE_PROCESS_STATE && process == 0

    /** pairs only once it is given the Wi-Fi */
    val isNeedWifiDevice: Boolean
        get() = isSupport(TyDeviceActiveModeEnum.BLE_WIFI) || isSupport(TyDeviceActiveModeEnum.MESH_GW)

    /**
     * Read from the scan types list, not from the activation modes.
     */
    val isBlueToothTypeDevice: Boolean
        get() = scanDeviceBean.scanDeviceTypeList.contains(TyActivatorScanType.BLUETOOTH)

    /**
     * True if any one of the three modes is supported. MESH_GW also makes isNeedWifiDevice true.
     */
    fun isSigMeshSubOrMeshSubOrMeshGW(): Boolean = isSupport(TyDeviceActiveModeEnum.SIGMESH_SUB) ||
            isSupport(TyDeviceActiveModeEnum.MESH_SUB) || isSupport(TyDeviceActiveModeEnum.MESH_GW)
}
