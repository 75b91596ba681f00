/*
 * Declares the timer micro-service contract: timer operations report asynchronously through
 * ITuyaSmartResultCallback, while device, product, group, schema and BLE lookups return directly.
 * Because it extends MicroService, a concrete subclass must supply every member. Add, update and
 * status methods take a nullable callback, so callers may pass null, whereas getTimerList and
 * isSupportTimerNotice require a non-null callback.
 */
package com.tuya.smart.timer.sdk

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

abstract class AbsTimerService : MicroService() {

    /**
     * The String result arrives through the callback, which may be null.
     */
    abstract fun addTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>?)

    abstract fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>?)

    abstract fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                              callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>)

    /**
     * Targets timers by taskName, whereas updateTimerStatus below targets an explicit list of
     * timer ids.
     */
    abstract fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                                           timerUpdateEnum: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>?)

    abstract fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>,
                                   timerUpdateEnum: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>?)

    abstract fun isSupportTimerNotice(devId: String, timerTypeEnum: TimerTypeEnum,
                                      listener: ITuyaSmartResultCallback<Boolean>)

    /**
     * Takes only an id and no callback, so no result is reported to the caller, unlike
     * updateTimeZone with an explicit timezoneId.
     */
    abstract fun updateDevTimeZone(id: String)

    abstract fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?)

    abstract fun connectBleDevice(builderList: List<BleConnectBuilder>)

    abstract fun getUTCTimerList(devId: String, timerIds: MutableList<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>?)

    /**
     * Synchronous lookups; each may return null.
     */
    abstract fun getDeviceBean(id: String): DeviceBean?

    abstract fun getProductBean(id: String?): ProductBean?

    abstract fun getGroupBean(groupId: Long): GroupBean?

    abstract fun getSchema(id: String): Map<String, SchemaBean>?

    abstract fun getIDevicePlugin(id: String): ITuyaDevice?

    abstract fun getBleManager(): ITuyaBleManager

    /**
     * Non-null, unlike the bean lookups above.
     */
    abstract fun getTimezoneId(): String
}
