/*
 * Sends every list, status and delete request for one set of timers to the timer service, tagging
 * each with device or group type from the group id. When the service is missing, calls do nothing
 * and callbacks never fire, except getBleManager, which throws.
 */
package com.tuya.smart.timer.ui.repository

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerUseCase

/**
 * The timers of one device (groupId 0) or one group, under one task name, through the timer
 * service.
 */
open class NewDpTimerRepository(
    protected val mService: AbsTimerService?,
    private val mTaskName: String?,
    protected val mDevId: String?,
    private val mGroupId: Long
) : ITimerUseCase.IRepository<AlarmTimerBean> {

    /**
     * A nonzero group id, say 5, picks GROUP, and 0 picks DEVICE. It is read on every call from
     * the fixed constructor value.
     */
    private val type: TimerDeviceTypeEnum
        get() = if (mGroupId != 0L) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE

    override fun getDeviceBean(groupId: String): DeviceBean? = mService?.getDeviceBean(groupId)

    override fun getCacheGroupBean(groupId: Long): GroupBean? = mService?.getGroupBean(groupId)

    override fun getSchema(id: String): Map<String, SchemaBean>? = mService?.getSchema(id)

    override fun getBleManager(): ITuyaBleManager = mService!!.getBleManager()

    override fun getUTCTimerList(devId: String, timerIds: List<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>) {
        // Copies the ids into a new mutable list for the service; null stays null.
        mService?.getUTCTimerList(devId, timerIds?.toMutableList(), callback)
    }

    override fun getListData(gwid: String, callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>) {
        // The task name fixed at construction goes with every list request.
        mService?.getTimerList(mTaskName, gwid, type, callback)
    }

    override fun deleteTimers(devId: String, ids: List<String>, callback: ITuyaSmartResultCallback<Boolean>) {
        // Deleting is a status update with DELETE, on the same path as open and close.
        mService?.updateTimerStatus(devId, type, ids, TimerUpdateEnum.DELETE, callback)
    }

    override fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>) {
        mService?.updateTimerStatus(devId, type, ids, status, callback)
    }
}
