/*
 * Contract for the doorbell model: bean initialisation with a found flag, doorbell feedback calls
 * and picture result codes.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model

import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode
import com.tuya.smart.sdk.bean.DeviceBean

interface IDoorBellModel {
    companion object {
        const val MSG_DOORBELL_PICTURE_SUC = 1001
        const val MSG_DOORBELL_PICTURE_FAILURE = 1002
    }

    fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit)

    fun sendDoorBellCall(mode: DoorBellFeedbackMode?)
}
