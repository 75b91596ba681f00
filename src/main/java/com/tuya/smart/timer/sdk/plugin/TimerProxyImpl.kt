/*
 * Adapts the timer module's proxy interface to the home SDK. Each method forwards to the SDK's
 * timer, data or Bluetooth objects and changes only the shape of the callbacks. The timers getter
 * fetches the timer instance on every use instead of caching it. Device, group and product lookups
 * come from the SDK's local data and may return null.
 */
package com.tuya.smart.timer.sdk.plugin

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.TimerTask
import com.tuya.smart.timing.api.ITYTimerProxy

/**
 * The timer module's access to the home SDK: timers, devices, groups, products and the phone's
 * Bluetooth.
 */
class TimerProxyImpl : ITYTimerProxy {

    private val timers get() = TuyaHomeSdk.getTimerInstance()

    /**
     * Wraps the data callback so that the new timer's id string is dropped and the caller hears
     * only success or the error; addTimerReturningId keeps the id.
     */
    override fun addTimer(builder: TuyaTimerBuilder, callback: IResultCallback) {
        timers.addTimer(builder, object : ITuyaDataCallback<String> {
            override fun onSuccess(result: String?) {
                callback.onSuccess()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun addTimerReturningId(builder: TuyaTimerBuilder, callback: ITuyaDataCallback<String>) {
        timers.addTimer(builder, callback)
    }

    override fun updateTimer(builder: TuyaTimerBuilder, callback: IResultCallback) {
        timers.updateTimer(builder, callback)
    }

    override fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                                           timerUpdateEnum: TimerUpdateEnum, callback: IResultCallback?) {
        timers.updateCategoryTimerStatus(taskName, devId, deviceTimerTypeEnum, timerUpdateEnum, callback)
    }

    override fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>,
                                   timerUpdateEnum: TimerUpdateEnum, callback: IResultCallback?) {
        timers.updateTimerStatus(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, callback)
    }

    /**
     * Loads every timer of the device and picks the first task whose category equals taskName,
     * with a null taskName compared as an empty string. When nothing matches or the result is
     * null, the caller still gets success, with a new TimerTask tagged with taskName.
     */
    override fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                              callback: ITuyaDataCallback<TimerTask>) {
        timers.getAllTimerList(devId, deviceTimerTypeEnum, object : ITuyaDataCallback<List<TimerTask>> {
            override fun onSuccess(result: List<TimerTask>?) {
                // For example, with tasks "a" and "b", taskName "b" returns task "b", while
                // taskName "c" returns a fresh empty task with category "c".
                callback.onSuccess(result?.firstOrNull { it.category == (taskName ?: "") } ?: TimerTask().apply {
                    category = taskName
                })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun getAllTimerList(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                                 callback: ITuyaDataCallback<List<TimerTask>>) {
        timers.getAllTimerList(devId, deviceTimerTypeEnum, callback)
    }

    override fun getDeviceBean(id: String): DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(id)

    override fun getGroupBean(groupId: Long): GroupBean? = TuyaHomeSdk.getDataInstance().getGroupBean(groupId)

    override fun getProductBean(id: String?): ProductBean? = TuyaHomeSdk.getDataInstance().getProductBean(id)

    /**
     * Null when the device is unknown locally; otherwise the schema map of its device bean.
     */
    override fun getSchema(id: String): Map<String, SchemaBean>? = getDeviceBean(id)?.schemaMap

    /**
     * Connections and transparent sends both go through getBleManager, which asks the SDK for its
     * manager on each call.
     */
    override fun connectBleDevice(builderList: List<BleConnectBuilder>) {
        getBleManager().connectBleDevice(builderList)
    }

    override fun publishTransparentData(deviceId: String, data: ByteArray, listener: OnBleSendChannelListener) {
        getBleManager().publishTransparentData(deviceId, data, listener)
    }

    /**
     * The SDK always receives a callback: a null one is replaced by a no-op, so the result is then
     * ignored.
     */
    override fun updateTimeZone(timezoneId: String, callback: IResultCallback?) {
        timers.updateTimeZone(timezoneId, callback ?: object : IResultCallback {
            override fun onError(code: String?, error: String?) {}

            override fun onSuccess() {}
        })
    }

    override fun getTimezoneId(): String = timers.timezoneId

    /**
     * Asks the SDK for a device control object by id; the nullable return passes through whatever
     * the SDK gives.
     */
    override fun getIDevicePlugin(id: String): ITuyaDevice? = TuyaHomeSdk.newDeviceInstance(id)

    override fun getBleManager(): ITuyaBleManager = TuyaHomeSdk.getBleManager()
}
