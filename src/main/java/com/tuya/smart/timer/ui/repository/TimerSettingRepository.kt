/*
 * Forwards each add, update, delete and look-up of the edit page to the timer service, one method
 * per call. Results come back only through the given callbacks. With no service, calls do nothing,
 * callbacks never fire and the look-ups return null.
 */
package com.tuya.smart.timer.ui.repository

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

/**
 * What the timer edit page adds, changes and looks up, through the timer service.
 */
open class TimerSettingRepository(protected val mService: AbsTimerService?) : ITimerSettingUseCase.IRepository {

    override fun getDeviceBean(id: String): DeviceBean? = mService?.getDeviceBean(id)

    override fun getCacheGroupBean(groupId: Long): GroupBean? = mService?.getGroupBean(groupId)

    override fun getProductBean(id: String?): ProductBean? = mService?.getProductBean(id)

    override fun getSchema(id: String): Map<String, SchemaBean>? = mService?.getSchema(id)

    override fun addNewTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>) {
        mService?.addTimer(builder, callback)
    }

    override fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>) {
        mService?.updateTimer(builder, callback)
    }

    override fun deleteTimer(devId: String, timerId: String, callback: ITuyaSmartResultCallback<Boolean>) {
        // Deletes one timer by wrapping its id in a one-item list and sending DELETE as a
        // device-type status update.
        mService?.updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, listOf(timerId), TimerUpdateEnum.DELETE, callback)
    }

    override fun getUTCTimerList(devId: String, timerIds: List<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>) {
        // Copies the ids into a new mutable list for the service; null stays null.
        mService?.getUTCTimerList(devId, timerIds?.toMutableList(), callback)
    }

    override fun isSupportTimerNotice(devId: String, callback: ITuyaSmartResultCallback<Boolean>) {
        // Always asks with the DEVICE timer type.
        mService?.isSupportTimerNotice(devId, TimerTypeEnum.DEVICE, callback)
    }

    /**
     * Takes no callback, so the result of the device time zone update is not reported.
     */
    override fun updateDevTimeZone(devId: String) {
        mService?.updateDevTimeZone(devId)
    }

    override fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?) {
        mService?.updateTimeZone(timezoneId, callback)
    }

    /**
     * Read from the service on each access, falling back to an empty string without it.
     */
    override val timezoneId: String
        get() = mService?.getTimezoneId() ?: ""

    /**
     * Throws when the service is missing, unlike the other members.
     */
    override val bleManager: ITuyaBleManager
        get() = mService!!.getBleManager()
}
