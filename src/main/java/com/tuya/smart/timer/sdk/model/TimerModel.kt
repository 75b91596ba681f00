/*
 * Gives timer screens one entry point. Device, product, schema, group and timezone lookups, BLE
 * access, and timer add, list and update calls go to the plugin proxy, while UTC timer lists,
 * device time-zone sync and notice-support checks go to the HTTP business object. Each
 * asynchronous method wraps the lower-level callback in an adapter. Adapters for payload-free
 * successes report true, and error code and message pairs are passed to the caller's onFailure.
 * One shared instance is built in the companion, and clean() affects only the business side.
 */
package com.tuya.smart.timer.sdk.model

import android.text.TextUtils
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.TimerTask
import com.tuya.smart.timer.sdk.bussiness.TimerBussiness
import com.tuya.smart.timer.sdk.plugin.TimerProxyImpl
import com.tuya.smart.timing.api.ITYTimerProxy
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

/**
 * Both collaborators come in through the constructor, so another business or proxy implementation
 * can be supplied instead of the companion's defaults.
 */
class TimerModel(
        // api
        val mBusiness: TimerBussiness,
        // plugin
        val timerProxy: ITYTimerProxy
) {

    companion object {
        /**
         * Built eagerly with the concrete TimerBussiness and TimerProxyImpl, so every caller using
         * instance shares the same business object and proxy.
         */
        val instance: TimerModel = TimerModel(TimerBussiness(), TimerProxyImpl())
    }

    fun clean() {
        // Only requests made through mBusiness are affected; work started through timerProxy by
        // the add, list and update methods is not touched here.
        mBusiness.cancelAll()
    }

    fun getIDevicePlugin(id: String): ITuyaDevice? {
        return timerProxy.getIDevicePlugin(id)
    }

    fun getDeviceBean(id: String): DeviceBean? {
        return timerProxy.getDeviceBean(id)
    }

    fun getProductBean(id: String?): ProductBean? {
        return timerProxy.getProductBean(id)
    }

    fun getSchema(id: String): Map<String, SchemaBean>? {
        return timerProxy.getSchema(id)
    }

    fun getGroupBean(groupId: Long): GroupBean? {
        return timerProxy.getGroupBean(groupId)
    }

    fun getTimezoneId(): String {
        return timerProxy.getTimezoneId()
    }

    /**
     * The callback is optional. When it is null, the result of addTimerReturningId is dropped.
     */
    fun addTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>?) {
        // The id string from the proxy is forwarded unchanged and may be null.
        timerProxy.addTimerReturningId(builder, object : ITuyaDataCallback<String> {
            override fun onSuccess(result: String?) {
                callback?.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onFailure(errorCode, errorMessage)
            }
        })
    }

    fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum,
                     callback: ITuyaSmartResultCallback<List<AlarmTimerBean>>) {
        // Every timer task for the device and type is fetched, then flattened into one
        // AlarmTimerBean list.
        timerProxy.getAllTimerList(devId, deviceTimerTypeEnum, object : ITuyaDataCallback<List<TimerTask>> {
            override fun onSuccess(list: List<TimerTask>?) {
                // A null list becomes a failure with an empty error code, so a success here always
                // carries a non-null list.
                if (null == list) {
                    callback.onFailure("", "result is null ")
                    return
                }
                val result = arrayListOf<AlarmTimerBean>()
                list.forEach {
                    // skip tasks of another category when a task name is given
                    if (taskName != null && !TextUtils.isEmpty(it.category) && taskName != it.category) {
                        return@forEach
                    }
                    // Each timer's timerId is stored as the bean's group id and its remark as
                    // aliasName.
                    val datas = it.timerList.map { tuyaTimer ->
                        AlarmTimerBean().apply {
                            setLoops(tuyaTimer.loops)
                            setValue(tuyaTimer.value)
                            setTime(tuyaTimer.time)
                            setStatus(tuyaTimer.status)
                            setGroupId(tuyaTimer.timerId)
                            aliasName = tuyaTimer.remark
                            setIsAppPush(tuyaTimer.isAppPush)
                        }
                    }
                    result.addAll(datas)
                }
                // Success is reported even when filtering left the list empty.
                callback.onSuccess(result)

            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onFailure(errorCode, errorMessage)
            }
        })
    }

    fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>?) {
        // The builder's contents are passed to the proxy as they are, and a plain success is
        // reported to the caller as true.
        timerProxy.updateTimer(builder, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback?.onFailure(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess(true)
            }

        })
    }

    /**
     * The timerUpdateEnum change is applied to the timers whose ids are listed, not to a whole
     * category.
     */
    fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>, timerUpdateEnum: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>?) {
        timerProxy.updateTimerStatus(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, object : IResultCallback {
            override fun onSuccess() {
                callback?.onSuccess(true)
            }

            override fun onError(code: String?, error: String?) {
                callback?.onFailure(code, error)
            }

        })

    }

    fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, timerUpdateEnum: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>?) {
        // Unlike updateTimerStatus, no ids are given, so the change targets the timers of the
        // category named by taskName.
        timerProxy.updateCategoryTimerStatus(taskName, devId, deviceTimerTypeEnum, timerUpdateEnum, object : IResultCallback {
            override fun onSuccess() {
                callback?.onSuccess(true)
            }

            override fun onError(code: String?, error: String?) {
                callback?.onFailure(code, error)
            }

        })
    }
    fun connectBleDevice(builderList: List<BleConnectBuilder>) {
        // No callback is taken, so connection results are not reported through this model.
        timerProxy.connectBleDevice(builderList)
    }

    fun getBleManager(): ITuyaBleManager {
        return timerProxy.getBleManager()
    }

    fun getUTCTimerList(devId: String, timerList: MutableList<String>?, callback: ITuyaSmartResultCallback<BleTimerUTCBean>?) {
        // The error code and message are read from bizResponse and become null when the response
        // is null.
        mBusiness.getUTCTimerList(devId, timerList, object : Business.ResultListener<BleTimerUTCBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: BleTimerUTCBean?, apiName: String?) {
                callback?.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: BleTimerUTCBean?, apiName: String?) {
                // The response itself is dropped, and only bizResult is forwarded, even if it is
                // null.
                callback?.onSuccess(bizResult)
            }

        })
    }

    fun updateDevTimeZone(devId: String) {
        // No listener is passed, so callers cannot learn whether the sync succeeded.
        mBusiness.updateDevTimeZone(devId)
    }

    fun isSupportTimerNotice(devId: String, timerTypeEnum: TimerTypeEnum, callback: ITuyaSmartResultCallback<Boolean>) {
        // The callback is required here, and bizResult may reach it as null rather than false.
        mBusiness.isSupportTimerNotice(devId, timerTypeEnum, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback.onSuccess(bizResult)
            }

        })
    }

    fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?) {
        // The payload-free proxy success is turned into true, and callers may pass a null callback
        // to ignore the result.
        timerProxy.updateTimeZone(timezoneId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback?.onFailure(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess(true)
            }

        })
    }
}
