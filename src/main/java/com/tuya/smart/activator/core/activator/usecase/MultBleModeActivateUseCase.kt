package com.tuya.smart.activator.core.activator.usecase

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum

/**
 * 功能描述: 双模设备蓝牙优先：先经蓝牙激活，Wi-Fi 以后再配
 */
class MultBleModeActivateUseCase : MultModeActivateUseCase(TyDeviceActiveModeEnum.MULT_BLE, sendsWifi = false)
