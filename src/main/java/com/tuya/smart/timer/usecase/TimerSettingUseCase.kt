/*
 * Turns timer edits from a settings screen into repository calls and reports each outcome to the
 * ICallback, and on success also to LiveData that other observers can watch. Adding and updating
 * both reject a null or empty devId first, put the timer's time and dp value into an action JSON
 * string, and build a timer model whose device type is GROUP when groupId is above zero; on
 * success they post the timer to the matching LiveData and then call the callback. The lookups for
 * device, timezone and schema go straight to the repository, except that getSchema switches to the
 * group product's schema when a groupId is given. Every call does nothing when the repository is
 * null.
 */
package com.tuya.smart.timer.usecase

import androidx.lifecycle.MutableLiveData

import com.tuya.android.eventbus.TuyaLiveData
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

open class TimerSettingUseCase(private val mRepository: ITimerSettingUseCase.IRepository?,
                          private val mCallback: ITimerSettingUseCase.ICallback?
) : ITimerSettingUseCase {

    companion object {
        val TAG = TimerSettingUseCase::class.simpleName
        const val ERROR_DEVICE = "0"
    }
    
    // 定时添加成功回调
    val mCloudAddTimerSucceed: MutableLiveData<AlarmTimerBean> = TuyaLiveData("AddTimerSucceed")
    // 定时更新成功回调
    val mCloudUpdateTimerSucceed: MutableLiveData<AlarmTimerBean> = TuyaLiveData("UpdateTimerSucceed")
    
    /**
     * Returns true after reporting ERROR_DEVICE through the callback when devId is null or empty,
     * so callers can simply return; false means devId may be used.
     */
    private fun checkError(devId: String?): Boolean {
        devId?.let {
            if (devId.isEmpty()) {
                mCallback?.error(ERROR_DEVICE, "devId not be null")
                return true
            }
        } ?: kotlin.run {
            mCallback?.error(ERROR_DEVICE, "devId not be null")
            return true
        }
        return false
    }

    /**
     * 添加定时
     */
    override fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D) {
        // An invalid devId stops here, so no builder is made and the repository is never called.
        if (checkError(devId)) return
        // 定时数据源
        val action = "{\"time\": \"${timer.time}\",\"dps\":${timer.value}}"
        // 生成定时数据模型
        val builder = TuyaTimerBuilder.Builder()
                .taskName(taskName)
                .devId(devId)
                .deviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
                .status(1)
                .loops(timer.loops)
                .aliasName(timer.aliasName)
                .actions(action)
                .appPush(timer.isIsAppPush)
                .build()
        // 通过仓库添加定时
        mRepository?.addNewTimer(builder, object : ITuyaSmartResultCallback<String?> {
            override fun onSuccess(result: String?) {
                if (result != null) {
                    // The id that the repository returns for the new timer is stored in groupId,
                    // and updateTimer later reads it back as the timer id.
                    timer.groupId = result
                    // postValue hands the timer to observers later on the main thread, so they may
                    // see it after addNewTimerSuccess has already run.
                    mCloudAddTimerSucceed.postValue(timer)
                    mCallback?.addNewTimerSuccess(timer)
                } else {
                    // A null id is reported with an empty error code, and the timer is not posted.
                    mCallback?.error("", "null result")
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.error(errorCode, errorMsg ?: "load fail")
            }
        })
    }

    /**
     * 删除定时
     */
    fun deleteCloudTimer(devId: String, timerId: String) {
        mRepository?.deleteTimer(devId, timerId, object : ITuyaSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
            }

        })
    }

    /**
     * 获取单个设备
     */
    override fun getDeviceBean(id: String): DeviceBean? {
        return mRepository?.getDeviceBean(id)
    }

    /**
     * 获取物模型
     * @param devId 设备id
     * @param groupId 组id
     * @return 物模型集合
     */
    override fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean>? {
        // The device schema is the default and is kept only when groupId is 0.
        var schemaMap = mRepository?.getSchema(devId)
        if (groupId != 0L) { // 当groupId存在则处理为groupId对应的物模型
            val productBean: ProductBean?
            var productId = mRepository?.getCacheGroupBean(groupId)?.productId
            // When the cached group has no productId, the product of the group's first device is
            // used; a missing group or an empty device list returns null instead of the device
            // schema.
            if (productId.isNullOrEmpty()) {
                val groupBean = mRepository?.getCacheGroupBean(groupId)
                if (groupBean == null || groupBean.deviceBeans.isEmpty()) {
                    return null
                }
                productBean = groupBean.deviceBeans[0].productBean
                productId = productBean.id
            }
            // If the product or its schema info is not found, schemaMap becomes null, so a group
            // never falls back to the device schema.
            val schemaBean = mRepository?.getProductBean(productId)?.schemaInfo
            schemaMap = schemaBean?.schemaMap
        }
        return schemaMap
    }

    /**
     * 检查设备是否为空并通知页面
     */
    override fun checkDeviceNull(id: String) {
        getDeviceBean(id)?.let {
            mCallback?.deviceNotNull(it)
        } ?: kotlin.run {
            mCallback?.deviceIsNull()
        }
    }

    /**
     * 检查设备是否支持推送
     */
    override fun isSupportTimerNotice(devId: String?) {
        if (checkError(devId)) return
        // The devId!! here cannot throw because checkError has already returned for null.
        mRepository?.isSupportTimerNotice(devId!!, object : ITuyaSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // A null or false result and any failure all report unsupported, so the callback
                // always gets a plain Boolean.
                mCallback?.supportTimerNotice(result == true)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.supportTimerNotice(false)
            }
        })
    }

    /**
     * 获取设备时区信息
     */
    override fun getTimezoneId(): String {
        // Returns an empty string when the repository is null or has no timezone.
        return mRepository?.timezoneId ?: ""
    }

    /**
     * 通过接口更新定时时间数据
     */
    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        if (checkError(devId)) return
        // Status is set on the bean as well as in the builder, so the timer that is posted matches
        // what was sent.
        timer.status = 1
        // timer.value goes in unquoted, so it must already be JSON; for example, time "08:00" and
        // value {"1":true} give {"time": "08:00","dps":{"1":true}}.
        val action = "{\"time\": \"${timer.time}\",\"dps\":${timer.value}}"
        // The timer id is parsed from timer.groupId, where addNewTimer stored the id from the
        // repository; toLong throws on a non-numeric value.
        val builder = TuyaTimerBuilder.Builder()
                .timerId(timer.groupId.toLong())
                .devId(devId)
                .deviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
                .status(1)
                .loops(timer.loops)
                .aliasName(timer.aliasName)
                .actions(action)
                .appPush(timer.isIsAppPush)
                .build()
        mRepository?.updateTimer(builder, object : ITuyaSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // Any non-null Boolean, false included, is treated as success.
                if (result != null) {
                    mCloudUpdateTimerSucceed.postValue(timer)
                    mCallback?.updateSuccess(timer)
                } else {
                    mCallback?.error("", "null result")
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.error(errorCode, errorMsg ?: "load fail")
            }

        })
    }


    /**
     * 更新时区
     */
    override fun updateTimeZone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?) {
        mRepository?.updateTimeZone(timezoneId, callback)
    }

    override fun onDestroy() {

    }

}
