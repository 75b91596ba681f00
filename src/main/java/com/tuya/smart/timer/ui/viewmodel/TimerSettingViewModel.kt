/*
 * Backs a timer edit screen. initData stores the timer wrapper, creates a use case that reports
 * back through this class's callback methods, maps the stored dp values onto selected indices,
 * then publishes the screen state through LiveData. Saving converts the picked time to 24-hour
 * form and serialises the selected dp values to JSON. It then starts an add or an update depending
 * on the wrapper's mode; the success and error callbacks clear the loading flag and either signal
 * the screen to close or publish the error. initData must run before the save, remark and switch
 * methods, which dereference the wrapper with !!.
 */
package com.tuya.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timer.ui.enums.TIME_MODE
import com.tuya.smart.timer.ui.util.StatServiceUtil
import com.tuya.smart.timer.ui.util.toMutable
import com.tuya.smart.timer.usecase.TimerSettingUseCase
import com.tuya.smart.timing.api.enums.BleAlarmAction
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.CommonUtil
import com.syteno.stencil.bean.AlarmDpBean
import com.syteno.stencil.bean.AlarmTimerWrapperBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Acts as ITimerSettingUseCase.ICallback for the use case it creates, so asynchronous results
 * arrive in the override methods below; LiveData fields are exposed read-only and written through
 * toMutable.
 */
open class TimerSettingViewModel : ViewModel(), ITimerSettingUseCase.ICallback {
    companion object {
        /**
         * Log kinds passed to StatServiceUtil.recordLog: LOG_REMARK when a non-empty remark is
         * confirmed, LOG_PUSH when an add or update succeeds.
         */
        const val LOG_REMARK = 1
        const val LOG_PUSH = 2
    }
    private val TAG = "TimerSettingViewModel"
    val finishActivity: LiveData<Boolean> = MutableLiveData()
    val isSupporPush: LiveData<Boolean> = MutableLiveData()
    val isAppPush: LiveData<Boolean> = MutableLiveData()
    val showLoding: LiveData<Boolean> = MutableLiveData()
    val showErrorTip: LiveData<Result> = MutableLiveData()
    val nullDevice: LiveData<Boolean> = MutableLiveData()
    val gcmTip: LiveData<String> = MutableLiveData()
    val isGroup: LiveData<Boolean> = MutableLiveData()
    val deviceBean: LiveData<DeviceBean?> = MutableLiveData()

    val timerMode: LiveData<Int> = MutableLiveData()
    val remark: LiveData<String> = MutableLiveData()
    val loops: LiveData<String?> = MutableLiveData()
    val crashError: LiveData<String> = MutableLiveData()
    val alarmDpList: LiveData<MutableList<AlarmDpBean>?> = MutableLiveData()
    val defaltPickerTimer : LiveData<String> = MutableLiveData()

    /**
     * The timer being edited, set in initData; most methods assume it is non-null.
     */
    private var mAlarmTimerWrapperBean: AlarmTimerWrapperBean? = null
    protected var mDevId: String? = null
    /**
     * Starts as an empty string and is replaced only by a non-empty taskName in initData; only
     * addNewTimer uses it.
     */
    private var mTaskName: String? = ""

    protected var timerUS: TimerSettingUseCase? = null

    /**
     * Does nothing to the wrapper if initData has not run, but the loops LiveData is still
     * updated.
     */
    fun savaLoop(loops: String) {
        mAlarmTimerWrapperBean?.alarmTimerBean?.loops = loops
        this.loops.toMutable().value = loops
    }

    /**
     * 保存定时信息
     */
    fun savaTimer(timerMode: TIME_MODE, hour: Int, minute: Int, type: Int) {
        mAlarmTimerWrapperBean?.apply {

            // Stores the time in 24-hour form; for example, 12-hour mode with hour 3, minute 7 and
            // type 1 gives getHour 15, joined with the formatted minute by a colon.
            alarmTimerBean.time =
                "${CommonUtil.formatTimer(getHour(timerMode, hour, type))}:${CommonUtil.formatTimer(minute)}"

            // Maps each dpId to its selected range key; an entry is skipped when the index is out
            // of range, e.g. two range keys with realSelected 2.
            val dpIdAndRangeValueMap: MutableMap<String, Any> = HashMap()
            alarmDpBeanList.forEach {
                if (it.dpId != null && it.rangeKeys != null && it.rangeKeys.size > it.realSelected) {
                    dpIdAndRangeValueMap[it.dpId] = it.rangeKeys[it.realSelected]
                }
            }

            // Written as a JSON object string, the same form buildSelectItem parses back when this
            // timer is edited again.
            alarmTimerBean.value = JSON.toJSONString(dpIdAndRangeValueMap)
            // 0: 新增定时, 1: 更新定时
            when (mode) {
                0 -> addNewTimer(mTaskName, alarmTimerBean)
                1 -> updateTimer(alarmTimerBean!!)
            }
        }
    }

    /**
     * Shows loading before the asynchronous call; the result comes back through addNewTimerSuccess
     * or error.
     */
    open fun addNewTimer(taskName: String?, timer: AlarmTimerBean) {
        showLoding.toMutable().value = true
        timerUS?.addNewTimer(taskName, mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId, timer)
    }

    override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) {
        showLoding.toMutable().value = false
        finish(data)
    }

    open fun updateTimer(timer: AlarmTimerBean) {
        showLoding.toMutable().value = true
        timerUS?.updateTimer(mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId, timer)
    }

    override fun <D : AlarmTimerBean> updateSuccess(data: D) {
        showLoding.toMutable().value = false
        finish(data)
    }

    fun updateDevTimeZone(id: String) {}

    /**
     * Shared failure path for add and update: hides loading and publishes the code and detail.
     */
    override fun error(code: String?, detail: String) {
        showLoding.toMutable().value = false
        showErrorTip.toMutable().value = Result(code, detail)
    }

    /**
     * Both success callbacks end here, so a push log is recorded once per successful save before
     * the close signal.
     */
    fun finish(data: AlarmTimerBean) {
        StatServiceUtil.recordLog(data, TimerSettingViewModel.LOG_PUSH)
        finishActivity.toMutable().value = true
    }


    /**
     * 初始化数据
     */
    fun initData(bean: AlarmTimerWrapperBean?, taskName: String?, repository: ITimerSettingUseCase.IRepository ) {
        // Order matters: the use case must exist before buildSelectItem calls getSchema and before
        // initView queries the push and time-zone state.
        mAlarmTimerWrapperBean = bean
        mDevId = bean?.devId
        if (!taskName.isNullOrEmpty()) mTaskName = taskName
        initUseCase(repository)
        buildSelectItem()
        initView()
    }

    /**
     * Open hook that lets a subclass supply its own use case.
     */
    protected open fun initUseCase(repository: ITimerSettingUseCase.IRepository ){
        timerUS = TimerSettingUseCase(repository, this)
    }

    private fun initView() {
        timerMode.toMutable().value = mAlarmTimerWrapperBean?.mode
        remark.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName ?: ""
        loops.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.loops ?: ""
        alarmDpList.toMutable().value = mAlarmTimerWrapperBean!!.alarmDpBeanList
        isAppPush.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.isIsAppPush
        // A groupId above 0 marks a group timer; the checks below branch on the same rule.
        isGroup.toMutable().value = mAlarmTimerWrapperBean?.groupId!! > 0

        // Push-notice support is queried only for a single device, i.e. groupId 0.
        if (mAlarmTimerWrapperBean?.groupId == 0L) {
            timerUS?.isSupportTimerNotice(mAlarmTimerWrapperBean!!.devId)
        }

        // For a group, the stored zone is compared with the phone's: equal gives no tip, a
        // different non-empty zone shows it as gcmTip, and an empty zone shows no tip and is
        // replaced with the phone's zone.
        if (mAlarmTimerWrapperBean!!.groupId > 0L) {
            var timeZoneId: String? = timerUS?.getTimezoneId()
            var errTips =
                timeZoneId == TyCommonUtil.getTimeZoneId() || if (!timeZoneId.isNullOrEmpty()) false else true
            if (!errTips) {
                gcmTip.toMutable().value = timeZoneId
            }
            //时区为空时，更新为当前时区
            errTips = if (!timeZoneId.isNullOrEmpty()) false else true
            if (errTips) {
                timeZoneId = TyCommonUtil.getTimeZoneId()
                timerUS?.updateTimeZone(timeZoneId, null)
            }
        } else {
            // Single device: the result comes back through deviceIsNull or deviceNotNull.
            checkDeviceNull(mAlarmTimerWrapperBean!!.devId)
        }

        // 0: 新增定时
        if (mAlarmTimerWrapperBean!!.mode == 0) {
            val currentTimt = SimpleDateFormat("HH:mm").format(Date())
            defaltPickerTimer.toMutable().value = currentTimt
        } else {
            defaltPickerTimer.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.time
        }
    }
    /**
     * Changes only the in-memory bean; it reaches the server with the next savaTimer.
     */
    fun setSwitchStatus(switchStatus : Boolean){
        mAlarmTimerWrapperBean!!.alarmTimerBean!!.isIsAppPush = switchStatus
    }

    /**
     * Dialog listener for the remark; an empty input clears the alias without logging, and
     * onConfirm always returns true.
     */
    fun getSaveListener(): FamilyDialogUtils.SaveListener {
        return object : FamilyDialogUtils.SaveListener {
            override fun onConfirm(o: String): Boolean {
                if (o.isEmpty()) {
                    mAlarmTimerWrapperBean!!.alarmTimerBean!!.aliasName = ""
                } else {
                    mAlarmTimerWrapperBean!!.alarmTimerBean!!.aliasName = o
                    StatServiceUtil.recordLog(o, TimerSettingViewModel.LOG_REMARK)
                }
                remark.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName ?: ""
                return true
            }


            override fun onCancel() {}
        }
    }

    fun checkDeviceNull(id: String) {
        timerUS?.checkDeviceNull(id)
    }

    override fun deviceIsNull() {
        nullDevice.toMutable().value = true
    }

    /**
     * A tip is shown only when the device zone is non-empty and differs from the phone's; an empty
     * zone gives errTips true and no tip.
     */
    override fun deviceNotNull(device: DeviceBean) {
        deviceBean.toMutable().value = device
        var errTips =
            TyCommonUtil.getTimeZoneId() == device.timezoneId || if (device.timezoneId.isNotEmpty()) false else true
        if (!errTips) {
            errTips = if (device.timezoneId.isNotEmpty()) true else false
            if (errTips) {
                gcmTip.toMutable().value = device.timezoneId
            }
        }
    }

    override fun supportTimerNotice(support: Boolean) {
        isSupporPush.toMutable().value = support
    }

    /**
     * 将schemaInfo对应的取值解析到dp内的rangeKeys中
     */
    private fun buildSelectItem() {
        // Runs only when editing, since a new timer has no stored value; for each stored dpId that
        // is also in the schema, every matching dp bean gets realSelected set to the index of the
        // matching range key, and a later match overwrites an earlier one.
        if (mAlarmTimerWrapperBean!!.mode == 0) return
        var schemainfoMap = timerUS?.getSchema(mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId )
        schemainfoMap?.let {
            val valuemap = JSON.parseObject(
                mAlarmTimerWrapperBean!!.alarmTimerBean.value,
                object : TypeReference<Map<String, Any?>>() {}
            )
            for ((dpId, dpValue) in valuemap.entries) {
                // Stored dpIds with no schema entry are ignored.
                val schemaBean = it!![dpId]
                val value = dpValue
                if (schemaBean == null) {
                    continue
                }
                for (dpBean in mAlarmTimerWrapperBean!!.alarmDpBeanList) {
                    if (dpBean.dpId == null) {
                        continue
                    }
                    if (dpBean.dpId != dpId) {
                        continue
                    }
                    val rangeKeys = dpBean.rangeKeys
                    // Both the value and each range key are cast to Boolean; a failed cast is
                    // caught, logged and published to crashError, leaving any selection made so
                    // far.
                    if ("bool" == schemaBean.getSchemaType()) {
                        var e: Exception? = null
                        try {
                            val boolValue = value as Boolean
                            for (j in 0 until rangeKeys.size) {
                                val isOption = rangeKeys[j] as Boolean
                                if (isOption == boolValue) {
                                    dpBean.setRealSelected(j)
                                }
                            }
                        } catch (ex: Exception) {
                            e = ex
                        }
                        if (e != null) {
                            var errorMessage: String? = e.message
                            errorMessage = """
                        $errorMessage
                        devId:${mAlarmTimerWrapperBean!!.devId} groupID:${mAlarmTimerWrapperBean!!.groupId}valueMap:${mAlarmTimerWrapperBean!!.alarmTimerBean!!.value}
                        """.trimIndent()
                            L.e(
                                TAG, "parse schema error:" +
                                        errorMessage
                            )
                            crashError.toMutable().value = errorMessage

                        }
                    } else if ("enum" == schemaBean.getSchemaType() || "string" == schemaBean.getSchemaType()) {
                        try {
                            for (j in rangeKeys.indices) {
                                val rangeValue = rangeKeys[j]
                                // 首先判断类型
                                // 如果上报的是string类型，比较双方是否相同
                                // 如果上报的是boolean类型，转化为相同的boolean类型进行比较
                                // 如果媒体类型和对端类型不一致，则抛出ClasscastException，视为获取错误,进行默认选中处理
                                if (value is String) {
                                    if (value == rangeValue) {
                                        dpBean.setRealSelected(j)
                                    }
                                } else if (value is Boolean && rangeValue is Boolean) {

                                    if (value == rangeValue) {
                                        dpBean.setRealSelected(j)
                                    }

                                } else {
                                    if (value == rangeValue as String) {
                                        dpBean.setRealSelected(j)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            var errorMessage: String? = ex.message
                            errorMessage = """
                        $errorMessage
                        devId:${mAlarmTimerWrapperBean!!.devId} groupID:${mAlarmTimerWrapperBean!!.groupId}valueMap:${mAlarmTimerWrapperBean!!.alarmTimerBean!!.value}
                        """.trimIndent()
                            L.e(
                                TAG, "parse schema error:" +
                                        errorMessage
                            )
                            crashError.toMutable().value = errorMessage

                        }
                    } else if ("value" == schemaBean.getSchemaType()) {
                        val currentItem = value.toString().toInt()
                        val size = rangeKeys.size
                        for (j in 0 until size) {
                            if (rangeKeys[j] == null) {
                                continue
                            }
                            val item = rangeKeys[j].toString().toInt()
                            if (item == currentItem) {
                                dpBean.setRealSelected(j)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks the device up through the use case; returns null before initData has created it.
     */
    fun getDeviceBean(id: String): DeviceBean? {
        return timerUS?.getDeviceBean(id)
    }

    /**
     * The BLE callbacks and newTimerInfo do nothing in this class.
     */
    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) {}

    override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) {}

    override fun deviceError(
        code: Int,
        msg: String?,
        action: BleAlarmAction,
        devId: String?,
        alarmTimerBean: AlarmTimerBean?
    ) {}

    override fun deviceOffline() {}

    override fun <D : AlarmTimerBean> newTimerInfo(data: D) {}

    /**
     * Converts 12-hour input to 24-hour, with type 1 meaning PM: 12 PM gives 12, 5 PM gives 17, 12
     * AM gives 0, 9 AM gives 9; other modes return the hour unchanged.
     */
    private fun getHour(timerMode: TIME_MODE, hour: Int, type: Int): Int {
        var hour = hour
        if (timerMode == TIME_MODE.MODE_12) {
            if (type == 1) {
                //PM
                hour = if (hour == 12) {
                    12
                } else {
                    hour + 12
                }
            } else {
                //AM
                hour = if (hour == 12) {
                    0
                } else {
                    hour
                }
            }
        }
        return hour
    }
}
