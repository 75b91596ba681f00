package com.tuya.smart.activator.core.api.service

import com.tuya.smart.activator.core.api.inter.IActivatorScan
import com.tuya.smart.api.service.MicroService

/**
 * The scan service the TyActivatorScanDeviceManager facade looks up.
 */
abstract class TyActivatorScanService : MicroService(), IActivatorScan
