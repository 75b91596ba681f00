/*
 * Implements the energy-management model by passing both calls unchanged to one
 * EnergyManagementBusiness created with the model. Results come back only through the listeners
 * the caller supplies.
 */
package com.tuya.smart.homepage.energymagager.model

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energy.management.api.business.IEnergyManagementModel
import com.tuya.smart.homepage.energymagager.business.EnergyManagementBusiness

class EnergyManagementModel : IEnergyManagementModel {

    /**
     * Assigned when the model is built, so the safe calls below always reach this instance.
     */
    private val mEnergyManagementBusiness: EnergyManagementBusiness? = EnergyManagementBusiness()

    override fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        mEnergyManagementBusiness?.checkEnergyManagementEntrance(homeId, listener)
    }

    override fun getEnergyManagementEntranceInfo(
        homeId: Long, productIds: String, zigbeeGroup: Boolean,
        listener: EnergyManagementPanelInfoResultListener
    ) {
        mEnergyManagementBusiness?.getEnergyManagementEntranceInfo(homeId, productIds, zigbeeGroup, listener)
    }

}
