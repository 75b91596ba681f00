/*
 * Finds the guide service registered under its class name. The nullable return means every caller
 * must handle the case where none is registered.
 */
package com.tuya.smart.activator.device.list.constant

import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.api.service.MicroServiceManager

internal fun createTyGuideDeviceServiceImpl(): TyGuideDeviceService? =
    MicroServiceManager.getInstance().findServiceByInterface(TyGuideDeviceService::class.java.name)
