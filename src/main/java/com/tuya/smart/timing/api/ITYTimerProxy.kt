/*
 * Declares everything the timer feature needs from the device platform: adding, updating and
 * listing timer tasks, reading device, group, product and schema data, reaching Bluetooth devices,
 * and reading or setting the time zone. Timer writes and reads report through callbacks, while the
 * data lookups return at once and may return null.
 */
package com.tuya.smart.timing.api

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.TimerTask

interface ITYTimerProxy {
    fun addTimer(builder: TuyaTimerBuilder, callback: IResultCallback)

    /**
     * Takes the same builder as addTimer, but its callback receives a String instead of a bare
     * success or failure.
     */
    fun addTimerReturningId(builder: TuyaTimerBuilder, callback: ITuyaDataCallback<String>)

    fun updateTimer(builder: TuyaTimerBuilder, callback: IResultCallback)
    /**
     * The callback is nullable here and in updateTimerStatus, so callers may pass none.
     */
    fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, timerUpdateEnum: TimerUpdateEnum, callback: IResultCallback?)
    /**
     * Applies one TimerUpdateEnum value to every id in the list in a single call.
     */
    fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                          ids: List<String>, timerUpdateEnum: TimerUpdateEnum,
                          callback: IResultCallback?)

    /**
     * A null taskName is allowed, and the callback yields one TimerTask.
     */
    fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, callback: ITuyaDataCallback<TimerTask>)

    /**
     * Unlike getTimerList, this takes no task name, and its callback yields a list of TimerTask.
     */
    fun getAllTimerList(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, callback: ITuyaDataCallback<List<TimerTask>>)

    fun getDeviceBean(id: String): DeviceBean?

    fun getGroupBean(groupId: Long): GroupBean?

    fun getProductBean(id: String?): ProductBean?

    fun getSchema(id: String): Map<String, SchemaBean>?
    fun connectBleDevice(builderList: List<BleConnectBuilder>)
    /**
     * Sends raw bytes to the device, and the outcome arrives through the listener.
     */
    fun publishTransparentData(deviceId: String, data: ByteArray, listener: OnBleSendChannelListener)
    fun updateTimeZone(timezoneId: String, callback: IResultCallback?)
    /**
     * Returns synchronously and is non-null, unlike updateTimeZone, which reports through a
     * callback.
     */
    fun getTimezoneId(): String

    fun getIDevicePlugin(id: String): ITuyaDevice?
    fun getBleManager(): ITuyaBleManager
}
