/*
 * Defines a use case for showing and managing a list of alarm timers. Its methods return Unit and
 * report through ICallback, while its generic IRepository answers through
 * ITuyaSmartResultCallback. The repository works on lists of ids for delete and status changes,
 * and the use case offers single-id versions of both. Success is reported separately for Bluetooth
 * and non-Bluetooth paths.
 */
package com.tuya.smart.timing.api.usecase

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

interface ITimerUseCase {
    interface ICallback {
        /**
         * Delivers the loaded list typed by the caller's AlarmTimerBean subtype.
         */
        fun <D : AlarmTimerBean> newList(list: List<D>)

        /**
         * Each success hook receives a list of String values, even when only one timer was
         * affected.
         */
        fun bleDeleteSuccess(groupId: List<String>)

        fun deleteSuccess(groupId: List<String>)

        fun bleUpdateStatusSuccess(groupId: List<String>)

        fun updateStatusSuccess(groupId: List<String>)

        fun deviceOffline()

        fun syncBleDataComplete()

        fun deviceError(code: Int, msg: String?)

        fun error(code: String?, detail: String)
    }

    /**
     * Typed by D so that getListData yields a List of that exact bean type.
     */
    interface IRepository<D : AlarmTimerBean> {
        fun getDeviceBean(groupId: String): DeviceBean?

        fun getCacheGroupBean(groupId: Long): GroupBean?

        fun getSchema(id: String): Map<String, SchemaBean>?

        fun getBleManager(): ITuyaBleManager

        fun getUTCTimerList(devId: String, timerIds: List<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>)

        fun getListData(gwid: String, callback: ITuyaSmartResultCallback<List<D>>)

        /**
         * Accepts many ids at once, while the use case's deleteSingleTimer takes one.
         */
        fun deleteTimers(devId: String, ids: List<String>, callback: ITuyaSmartResultCallback<Boolean>)

        fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>)
    }

    fun getGropBean(groupId: Long): GroupBean?

    fun getSchema(id: String): Map<String, SchemaBean>?

    fun refreshList(gwid: String)

    /**
     * Takes a single id, while the repository's updateTimerStatus takes a list.
     */
    fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum)

    /**
     * The device id is nullable; completion is signalled through syncBleDataComplete.
     */
    fun bleSyncData(devId: String?)

    fun deleteSingleTimer(devId: String?, id: String)

    fun onDestroy()
}
