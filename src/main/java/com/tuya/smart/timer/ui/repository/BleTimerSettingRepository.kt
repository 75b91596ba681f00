package com.tuya.smart.timer.ui.repository

import com.tuya.smart.timer.sdk.AbsTimerService

/**
 * The edit page's repository for a Bluetooth device's timers: the cloud's, which the use case also
 * hands to the device.
 */
class BleTimerSettingRepository(service: AbsTimerService?) : TimerSettingRepository(service)
