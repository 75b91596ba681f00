/*
 * Looks up the registered TyDeviceListService by its interface class name, afresh on every call.
 */
package com.tuya.smart.activator.device.list.api

import com.tuya.smart.api.service.MicroServiceManager

internal fun createService(): TyDeviceListService =
    MicroServiceManager.getInstance().findServiceByInterface(TyDeviceListService::class.java.name)
