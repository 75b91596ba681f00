package com.tuya.smart.activator.core.api.service

import com.tuya.smart.activator.core.api.inter.ITyActivatorBtConfig
import com.tuya.smart.api.service.MicroService

/**
 * The classic Bluetooth bond service the TyActivatorBtConfig facade looks up.
 */
abstract class TyActivatorBtConfigService : MicroService(), ITyActivatorBtConfig
