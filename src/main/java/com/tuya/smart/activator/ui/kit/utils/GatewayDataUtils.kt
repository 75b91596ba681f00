/*
 * Filters the home's device list from the relation kit down to gateways, by the device's own
 * capability checks. Each call filters the list anew, and a home with no such gateway gives an
 * empty list.
 */
package com.tuya.smart.activator.ui.kit.utils

import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The gateways of the home that pair Zigbee or 433 sub-devices.
 */
object GatewayDataUtils {

    fun getZigbeeGatewayList(): List<DeviceBean> =
        TyActivatorRelationKit.getRelation().deviceList.filter { it.hasConfigZigbee() }

    fun get433GatewayList(): List<DeviceBean> =
        TyActivatorRelationKit.getRelation().deviceList.filter { it.hasConfigSubpieces() }
}
