package com.tuya.smart.timer.ui.repository

import com.tuya.smart.timer.sdk.AbsTimerService

/**
 * The timers of a Bluetooth device: kept in the cloud as for any device; the use case also hands
 * them to the device.
 */
class BleAlarmRepository(service: AbsTimerService?, taskName: String?, devId: String?, groupId: Long)
    : NewDpTimerRepository(service, taskName, devId, groupId)
