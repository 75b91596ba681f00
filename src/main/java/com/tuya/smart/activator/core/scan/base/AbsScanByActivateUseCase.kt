/*
 * Base for scan use cases that find devices by running an activation. Each instance gets its own
 * active manager when it is constructed, starts it with the builder a subclass supplies, and stops
 * it in stopScan.
 */
package com.tuya.smart.activator.core.scan.base

import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.scan.constant.logd

abstract class AbsScanByActivateUseCase : AbsScanUseCase() {
    private var mTyActivatorManager: ITyActiveManager

    init {
        mTyActivatorManager = TyDeviceActivator.newTyActiveManager()
    }

    /**
     * Returning null makes realStartScan start nothing, so a subclass can skip activation.
     */
    abstract fun buildBuilder(): TyDeviceActiveBuilder?

    override fun realStartScan() {
        val tyDeviceActiveBuilder = buildBuilder()
        if (tyDeviceActiveBuilder != null) {
            mTyActivatorManager.startActive(tyDeviceActiveBuilder)
        }
    }

    override fun stopScan() {
        logd("stop ${this.javaClass.simpleName} scan !!")
        mTyActivatorManager.stopActive()
    }
}
