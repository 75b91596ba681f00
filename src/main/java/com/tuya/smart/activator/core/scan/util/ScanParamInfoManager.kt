/*
 * Helpers that gather inputs for device activation scanning: an asynchronous fetch of an
 * activation token, a mapping from a discovered Bluetooth device's type to an activation mode, and
 * reads of device id lists from the activator relation kit. The token and lightning helpers hand
 * their results to optional callbacks instead of returning them, so callers must continue their
 * work inside those callbacks. The remaining functions are plain synchronous getters that read the
 * relation each time they are called.
 */
package com.tuya.smart.activator.core.scan.util

import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.loge

/**
 * The token arrives asynchronously. On error only a log line is written and action is not invoked,
 * so a caller waiting inside action gets no signal that the request ended.
 */
fun getToken(action: ((String) -> Unit)? = null) {
    TyDeviceActivator.getDeviceActiveToken(object : IDataCallBack<String> {
        override fun onError(errorCode: String, errorMessage: String) {
            loge("getToken onError : $errorCode , $errorMessage")
        }

        override fun onSuccess(result: String) {
            logd("getToken onSuccess : $result")
            action?.invoke(result)
        }
    })
}

/**
 * Each listed Bluetooth type maps to the enum constant of the same name. Any other value takes the
 * else branch and becomes SINGLE_BLE, so an unrecognised type is treated as a single-BLE device
 * rather than raising an error.
 */
fun getBlutToothDeviceActiveMode(bean: TyDiscoverDeviceData): TyDeviceActiveModeEnum {
    val activeMode = when (bean.deviceType) {
        TyDeviceBlueActiveTypeEnum.SINGLE_BLE -> TyDeviceActiveModeEnum.SINGLE_BLE
        TyDeviceBlueActiveTypeEnum.BLE_WIFI -> TyDeviceActiveModeEnum.BLE_WIFI
        TyDeviceBlueActiveTypeEnum.MESH_GW -> TyDeviceActiveModeEnum.MESH_GW
        TyDeviceBlueActiveTypeEnum.SIGMESH_SUB -> TyDeviceActiveModeEnum.SIGMESH_SUB
        TyDeviceBlueActiveTypeEnum.MESH_SUB -> TyDeviceActiveModeEnum.MESH_SUB
        TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> TyDeviceActiveModeEnum.ZIGBEE_SUB
        TyDeviceBlueActiveTypeEnum.MULT_BLE -> TyDeviceActiveModeEnum.MULT_BLE
        TyDeviceBlueActiveTypeEnum.MULT_MODE -> TyDeviceActiveModeEnum.MULT_MODE
        TyDeviceBlueActiveTypeEnum.LIGHTNING -> TyDeviceActiveModeEnum.LIGHTNING
        TyDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
        TyDeviceBlueActiveTypeEnum.BLE_CAT1 -> TyDeviceActiveModeEnum.BLE_CAT1
        else -> {
            TyDeviceActiveModeEnum.SINGLE_BLE
        }
    }
    logd("getActiveMode = $activeMode")
    return activeMode
}

// Prefers the lightning router device ids and falls back to the lightning device ids
fun getLightningDeviceList(action: ((List<String>) -> Unit)? = null) {
    val ligtningRouterDeviceIds = TyActivatorRelationKit.getRelation().ligtningRouterDeviceIds
    if (ligtningRouterDeviceIds.isNotEmpty()) {
        action?.invoke(ligtningRouterDeviceIds)
    } else {
        val lightningDeviceIds = TyActivatorRelationKit.getRelation().lightningDeviceIds
        // When both lists are empty the callback is not invoked at all, so callers never receive
        // an empty list.
        if (lightningDeviceIds.isNotEmpty()) {
            action?.invoke(lightningDeviceIds)
        }
    }
}

/**
 * Reads the relation on every call with no caching here, so repeated calls reflect whatever the
 * relation holds at that moment.
 */
fun getGatewayRouterDeviceIds(): List<String> = TyActivatorRelationKit.getRelation().gatewayRouterDeviceIds
fun getFreePwdDeviceIds(): List<String> = TyActivatorRelationKit.getRelation().freePWDDeviceIds
