/*
 * The check's listener hands back a product id; getEnergyManagementEntranceInfo takes product ids
 * and a zigbeeGroup flag and answers with a product.
 */
package com.tuya.smart.homepage.energy.management.api.business

/**
 * The cloud side of the energy management entrance.
 */
interface IEnergyManagementModel {
    fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener)

    fun getEnergyManagementEntranceInfo(
        homeId: Long, productIds: String, zigbeeGroup: Boolean,
        listener: EnergyManagementPanelInfoResultListener
    )
}
