/*
 * start takes every input, the listener included, from the builder; stop ends what start began.
 */
package com.tuya.smart.activator.core.activator.contract

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder

/**
 * One way of activating devices (one activation mode).
 */
interface IDeviceActiveUseCase {
    fun start(builder: TyDeviceActiveBuilder)

    fun stop()
}
