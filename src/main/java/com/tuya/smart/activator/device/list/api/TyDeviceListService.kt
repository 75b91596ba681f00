package com.tuya.smart.activator.device.list.api

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService
import com.tuya.smart.api.service.MicroService

/**
 * The device list service the TyDeviceListManager facade looks up.
 */
abstract class TyDeviceListService : MicroService(), IDeviceListService
