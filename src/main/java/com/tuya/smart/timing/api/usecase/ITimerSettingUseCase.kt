/*
 * Defines a use case for creating and editing a single alarm timer. Callers invoke its methods,
 * and it talks to an IRepository that answers through ITuyaSmartResultCallback. Most of its
 * methods return Unit, so outcomes reach the caller as calls on an ICallback. Success is split
 * into Bluetooth and non-Bluetooth hooks. Every timer type is bounded by AlarmTimerBean.
 */
package com.tuya.smart.timing.api.usecase

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.enums.BleAlarmAction

interface ITimerSettingUseCase {
    interface ICallback {

        /**
         * Success hooks come in pairs: one for the Bluetooth path and one for the other path, both
         * for update and for add.
         */
        fun <D : AlarmTimerBean> bleUpdateSuccess(data: D)
        fun <D : AlarmTimerBean> updateSuccess(data: D)
        fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D)
        fun <D : AlarmTimerBean> addNewTimerSuccess(data: D)

        fun <D : AlarmTimerBean> newTimerInfo(data: D)

        /**
         * Carries an Int code together with the BleAlarmAction that failed, plus an optional
         * device id and timer, unlike error, whose code is a nullable String.
         */
        fun deviceError(code: Int, msg: String?, action: BleAlarmAction, devId: String?, alarmTimerBean: AlarmTimerBean?)

        fun deviceIsNull()

        fun deviceNotNull(device: DeviceBean)

        fun supportTimerNotice(support: Boolean)

        fun deviceOffline()

        fun error(code: String?, detail: String)
    }

    interface IRepository {
        fun getDeviceBean(id: String): DeviceBean?

        fun getCacheGroupBean(groupId: Long): GroupBean?

        fun getProductBean(id: String?): ProductBean?

        fun getSchema(id: String): Map<String, SchemaBean>?

        fun addNewTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>)

        fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>)

        fun deleteTimer(devId: String, timerId: String, callback: ITuyaSmartResultCallback<Boolean>)

        /**
         * A null timerIds list is allowed, and the result arrives as one BleTimerUTCBean.
         */
        fun getUTCTimerList(devId: String, timerIds: List<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>)

        fun isSupportTimerNotice(devId: String, callback: ITuyaSmartResultCallback<Boolean>)

        /**
         * Takes no callback, so the caller gets no result from this call.
         */
        fun updateDevTimeZone(devId: String)

        fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?)

        /**
         * Both are read as properties, not fetched through callbacks.
         */
        val timezoneId: String

        val bleManager: ITuyaBleManager

    }

    fun getTimezoneId(): String

    fun checkDeviceNull(id: String)

    /**
     * Takes both a nullable device id and a group id, so one timer call can target either.
     */
    fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D)

    fun getDeviceBean(id: String): DeviceBean?

    fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean>?

    fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?)

    /**
     * Returns Unit, so any answer must reach the caller asynchronously; ICallback offers
     * supportTimerNotice for a Boolean.
     */
    fun isSupportTimerNotice(devId: String?)

    /**
     * Mirrors addNewTimer's target parameters but has no task name.
     */
    fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D)

    fun onDestroy()
}
