/*
 * A plain holder. @JvmOverloads lets Java omit uuid, which then stays null.
 */
package com.tuya.smart.activator.core.api.bean

/**
 * A scan of one type that failed, with the activation error code behind it.
 */
class TyActivatorScanFailureBean @JvmOverloads constructor(
    var scanType: TyActivatorScanType,
    var errorCode: String?,
    var uuid: String? = null
) {
    override fun toString(): String {
        return "TyActivatorScanFailureBean(scanType=$scanType, errorCode=$errorCode, uuid=$uuid)"
    }
}
