/*
 * Serializable, so it can go through Java serialization. @JvmOverloads gives Java a constructor
 * without productId.
 */
package com.tuya.smart.activator.core.api.bean

import java.io.Serializable

/**
 * One device a scan found, merged over every scan type that saw it (keyed by uniqueId). The raw
 * scan data stays in ScanRealDeviceDataDisposeOperator under the same uniqueId.
 */
class TyActivatorScanDeviceBean @JvmOverloads constructor(
    var uniqueId: String,
    var name: String?,
    var icon: String?,
    var scanDeviceTypeList: List<TyActivatorScanType>,
    var supprotActivatorTypeList: List<TyDeviceActiveModeEnum>,
    var productId: String? = null
) : Serializable {

    override fun toString(): String {
        return "TyActivatorScanDeviceBean(uniqueId='$uniqueId', name=$name, icon=$icon, " +
                "scanDeviceTypeList=$scanDeviceTypeList, supprotActivatorTypeList=$supprotActivatorTypeList, " +
                "productId=$productId)"
    }
}
