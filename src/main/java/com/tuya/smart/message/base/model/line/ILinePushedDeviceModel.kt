/*
 * Both calls return Unit; saving takes the whole chosen list of devIds.
 */
package com.tuya.smart.message.base.model.line

import com.tuya.smart.android.mvp.model.IModel

/**
 * The devices whose alarms go to LINE.
 */
interface ILinePushedDeviceModel : IModel {
    fun getPushedDeviceList()
    fun saveFinalPushDeviceList(devIds: List<String>)
}
