/*
 * Holds the timer list and its loading and error state, and sends list, switch and delete requests
 * through an ITimerUseCase that calls back into this class. Every change the use case reports as
 * done is followed by a full reload, whose answer arrives in newList. getAlarmTimerWrapperBean
 * builds what the edit page receives.
 */
package com.tuya.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.syteno.stencil.bean.AlarmDpBean
import com.syteno.stencil.bean.AlarmTimerWrapperBean
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.timer.ui.util.toMutable
import com.tuya.smart.timing.api.usecase.ITimerUseCase

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The timer list of a device or group (gwId: the id the timers belong to). New timers start with
 * the data points' first values and repeat as repeatMode says (0: once, 1: every day).
 */
open class TimerViewModel : ViewModel(), ITimerUseCase.ICallback {

    val timerList: LiveData<List<AlarmTimerBean>> = MutableLiveData()
    val showLoading: LiveData<Boolean> = MutableLiveData()
    val errorTip: LiveData<String> = MutableLiveData()

    protected var mDevId: String? = null
    protected var mGwId: String? = null
    protected var mRepeatMode = 0
    protected var mTaskName: String? = null
    protected var mAlarmDpBeanList: List<AlarmDpBean> = emptyList()
    protected var mUseCase: ITimerUseCase? = null

    /**
     * Must run before the other calls; until then mGwId and mUseCase are null and every request
     * does nothing.
     */
    fun initData(devId: String?, gwId: String?, repeatMode: Int, taskName: String?,
                 alarmDpBeanList: List<AlarmDpBean>?, useCase: ITimerUseCase) {
        mDevId = devId
        mGwId = gwId
        mRepeatMode = repeatMode
        mTaskName = taskName
        mAlarmDpBeanList = alarmDpBeanList ?: emptyList()
        mUseCase = useCase
    }

    /**
     * Without a gateway id nothing happens and loading is not shown. Otherwise loading stays on
     * until newList or error.
     */
    fun refresh() {
        mGwId?.let {
            showLoading.toMutable().value = true
            mUseCase?.refreshList(it)
        }
    }

    fun getSchema(): Map<String, SchemaBean>? = mDevId?.let { mUseCase?.getSchema(it) }

    fun switchTimer(timer: AlarmTimerBean, open: Boolean) {
        // The timer's groupId is passed as its id, together with the gateway id.
        mUseCase?.updateSingleTimerStatus(mGwId, timer.groupId, if (open) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE)
    }

    fun deleteTimer(timer: AlarmTimerBean) {
        mUseCase?.deleteSingleTimer(mGwId, timer.groupId)
    }

    /**
     * What the edit page gets: the timer (a new one when null, mode 0) and the data points it may
     * set, each a copy.
     */
    fun getAlarmTimerWrapperBean(timerInfo: AlarmTimerBean?): AlarmTimerWrapperBean {
        val wrapper = AlarmTimerWrapperBean()
        wrapper.devId = mDevId
        // The copies share the same rangeKeys lists, but setting realSelected on a copy leaves
        // this list's beans unchanged.
        wrapper.alarmDpBeanList = mAlarmDpBeanList.map { dp ->
            AlarmDpBean().apply {
                dpId = dp.dpId
                rangeKeys = dp.rangeKeys
                realSelected = dp.realSelected
            }
        }
        if (timerInfo == null) {
            wrapper.mode = 0
            wrapper.alarmTimerBean = AlarmTimerBean().apply {
                loops = if (mRepeatMode == 1) "1111111" else "0000000"
                // Starts at the current local time in 24 hour form, for example 09:05.
                time = SimpleDateFormat("HH:mm").format(Date())
                // For a data point 1 with range keys [true, false], the value JSON is {"1":true};
                // data points with no range keys are left out.
                value = JSON.toJSONString(mAlarmDpBeanList.filter { !it.rangeKeys.isNullOrEmpty() }
                    .associate { it.dpId to it.rangeKeys[0] })
                status = 1
            }
        } else {
            wrapper.mode = 1
            // An existing timer is passed as the same instance, not as a copy.
            wrapper.alarmTimerBean = timerInfo
        }
        return wrapper
    }

    override fun onCleared() {
        mUseCase?.onDestroy()
    }

    /**
     * The new list replaces the old one whole and ends the loading state.
     */
    override fun <D : AlarmTimerBean> newList(list: List<D>) {
        showLoading.toMutable().value = false
        timerList.toMutable().value = list
    }

    /**
     * Every delete and status change, Bluetooth or cloud, is followed by a full reload rather than
     * a local edit of the list.
     */
    override fun bleDeleteSuccess(groupId: List<String>) {
        refresh()
    }

    override fun deleteSuccess(groupId: List<String>) {
        refresh()
    }

    override fun bleUpdateStatusSuccess(groupId: List<String>) {
        refresh()
    }

    override fun updateStatusSuccess(groupId: List<String>) {
        refresh()
    }

    /**
     * These Bluetooth events do nothing here; BleTimerViewModel overrides them.
     */
    override fun deviceOffline() {}

    override fun syncBleDataComplete() {}

    override fun deviceError(code: Int, msg: String?) {}

    /**
     * Hides loading and shows the detail; the code is not used.
     */
    override fun error(code: String?, detail: String) {
        showLoading.toMutable().value = false
        errorTip.toMutable().value = detail
    }
}
