/*
 * Concrete timer micro-service that implements each AbsTimerService member by forwarding the same
 * arguments to the TimerModel held in mModel and returning its result unchanged. No method adds
 * checks, threading or conversion, so behaviour on null callbacks, empty id lists or unknown ids
 * is whatever TimerModel does. onDestroy is the only lifecycle override and calls mModel.clean().
 * Because mModel is a val, any call made after destruction still reaches that same cleaned model.
 */
package com.tuya.smart.timer.sdk

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timer.sdk.model.TimerModel
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

class TYTimerService : AbsTimerService() {
    /**
     * Taken from TimerModel.instance once at construction; every method below reaches the model
     * only through this field.
     */
    private val mModel: TimerModel = TimerModel.instance

    override fun addTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>?) {
        mModel.addTimer(builder, callback)
    }

    override fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>?) {
        mModel.updateTimer(builder, callback)
    }


    override fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                              callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>) {
        // taskName may be null and is passed on as is.
        mModel.getTimerList(taskName, devId, deviceTimerTypeEnum, callback)
    }

    override fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                                           timerUpdateEnum: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>?) {
        mModel.updateCategoryTimerStatus(taskName, devId, deviceTimerTypeEnum, timerUpdateEnum, callback)
    }

    override fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>,
                                   timerUpdateEnum: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>?) {
        // The ids list is forwarded without an emptiness check.
        mModel.updateTimerStatus(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, callback)
    }

    /**
     * Updates one device's time zone with no callback, so the caller gets no result.
     */
    override fun updateDevTimeZone(id: String) {
        mModel.updateDevTimeZone(id)
    }

    /**
     * Unlike updateDevTimeZone, the zone is given explicitly and a result can be reported.
     */
    override fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?) {
        mModel.updateTimeZone(timezoneId, callback)
    }

    override fun isSupportTimerNotice(devId: String, timerTypeEnum: TimerTypeEnum,
                                      listener: ITuyaSmartResultCallback<Boolean>) {
        mModel.isSupportTimerNotice(devId, timerTypeEnum, listener)
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        return mModel.getDeviceBean(id)
    }

    override fun getProductBean(id: String?): ProductBean? {
        return mModel.getProductBean(id)
    }

    override fun getGroupBean(groupId: Long): GroupBean? {
        return mModel.getGroupBean(groupId)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mModel.getSchema(id)
    }

    override fun connectBleDevice(builderList: List<BleConnectBuilder>) {
        mModel.connectBleDevice(builderList)
    }

    override fun getUTCTimerList(devId: String, timerIds: MutableList<String>?,
                                 callback: ITuyaSmartResultCallback<BleTimerUTCBean>?) {
        // timerIds may be null; the model decides what that means.
        mModel.getUTCTimerList(devId, timerIds, callback)
    }

    override fun getIDevicePlugin(id: String): ITuyaDevice? {
        return mModel.getIDevicePlugin(id)
    }

    override fun getBleManager(): ITuyaBleManager {
        // The return type is non-null, so the model must return a manager.
        return mModel.getBleManager()
    }

    override fun getTimezoneId(): String {
        return mModel.getTimezoneId()
    }

    override fun onDestroy() {
        // Cleans the model when the micro-service is destroyed.
        mModel.clean()
    }
}
