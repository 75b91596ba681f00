/*
 * Starts GPRS activation by asking the relation kit to bind the device identified by builder.uuid,
 * and hands every result to a new GprsBindResultListener. stop only calls onDestroy on its own
 * TyDeviceActiveBusiness.
 */
package com.tuya.smart.activator.core.activator.usecase

import com.tuya.smart.activator.core.activator.business.TyDeviceActiveBusiness
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit

class GprsDeviceActiveUseCase internal constructor() : BaseActiveUseCase() {

    private val mBusiness: TyDeviceActiveBusiness = TyDeviceActiveBusiness()
    override fun start(builder: TyDeviceActiveBuilder) {
        TyActivatorRelationKit.getRelation().bindGprsDevice(
            builder.uuid,
            builder.uuid,
            GprsBindResultListener(builder, this)
        )
    }

    override fun stop() {
        mBusiness?.onDestroy()
    }

}
