/*
 * Adds and edits timers on a BLE device: the base class saves the timer to the cloud, and a
 * LiveData observer waits for that save to succeed. If the device is cloud-online, success is
 * reported at once; otherwise the saved timer is fetched in UTC form, turned into a set command
 * and published over BLE. The device's reply comes through a listener registered in init. mAction
 * and mAlarmTimerBean carry the pending operation from the send to that reply. onDestroy
 * unregisters the listener and both observers.
 */
package com.tuya.smart.timer.usecase

import androidx.lifecycle.Observer

import com.tuya.smart.android.ble.api.DeviceDataBean
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.android.ble.api.OnBleToDeviceListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timer.usecase.util.BleProtocolUtil
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.enums.BleAlarmAction
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BleTimerSettingUseCase(private val mRepository: ITimerSettingUseCase.IRepository?,
                             private val mCallback: ITimerSettingUseCase.ICallback?,
                             private val mDevId: String?)
    : TimerSettingUseCase(mRepository, mCallback) {

    companion object {
        val TAG = BleTimerSettingUseCase::class.simpleName
    }

    /**
     * Pending BLE operation; ACTION_NULL means no reply is awaited, and onReceive then ignores
     * incoming data.
     */
    private var mAction: BleAlarmAction = BleAlarmAction.ACTION_NULL
    /**
     * Cloud-saved timer being pushed to the device; passed back in both the success and error
     * callbacks.
     */
    private var mAlarmTimerBean: AlarmTimerBean? = null
    private var mCloudAddSuccessObserver: Observer<AlarmTimerBean>? = null
    private var mCloudUpdateSuccessObserver: Observer<AlarmTimerBean>? = null

    override fun onDestroy() {
        mRepository?.bleManager?.unRegisterBleRespListener(mDeviceReceiveListener)
        mCloudAddSuccessObserver?.let { observer ->
            mCloudAddTimerSucceed.removeObserver(observer)
        }
        mCloudUpdateSuccessObserver?.let { observer ->
            mCloudUpdateTimerSucceed.removeObserver(observer)
        }
    }

    override fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D) {
        // checkError reports the problem itself and returns null, so a missing id or unknown
        // device ends the call silently here.
        val deviceBean = checkError(devId)
        deviceBean?.let {
            if (!it.getIsOnline()) {
                mCallback?.deviceOffline()
                return
            }
            // Kept so the main-thread block can remove it; otherwise repeated adds would leave
            // several observers, each firing on one save.
            val previousAddObserver = mCloudAddSuccessObserver
            // Captured by the observer and set only after observeForever returns, so the value
            // LiveData replays on registration is skipped.
            var addRegistered = false
            mCloudAddSuccessObserver = Observer<AlarmTimerBean> { bean ->
                // The value observeForever hands over at once is an earlier save's.
                if (!addRegistered) return@Observer
                // it is the DeviceBean read when addNewTimer was called, not at the time the save
                // succeeds.
                if (it.isCloudOnline){
                    mCallback?.bleAddNewTimerSuccess(bean)
                } else {
                    // Device is reachable only over BLE: push the saved timer to it directly
                    mAlarmTimerBean = bean
                    mAction = BleAlarmAction.ACTION_ADD
                    setBleTimer(devId, bean.getGroupId())
                    // One-shot in the BLE branch; in the cloud-online branch the observer stays
                    // until the next add or onDestroy.
                    mCloudAddTimerSucceed.removeObserver(mCloudAddSuccessObserver!!)
                }
            }
            val addObserver = mCloudAddSuccessObserver!!
            // observeForever must run on the main thread, so registration is posted there instead
            // of run inline.
            GlobalScope.launch(Dispatchers.Main){
                    previousAddObserver?.let { p -> mCloudAddTimerSucceed.removeObserver(p) }
                    mCloudAddTimerSucceed.observeForever(addObserver)
                    addRegistered = true
            }
            // Saved after the launch above, so its result is posted after the observer is added.
            super.addNewTimer(taskName, devId, groupId, timer)
        }
    }

    /**
     * Same scheme as addNewTimer, using the update LiveData and ACTION_EDIT.
     */
    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        val deviceBean = checkError(devId)
        deviceBean?.let {
            if (!it.getIsOnline()) {
                mCallback?.deviceOffline()
                return
            }
            val previousUpdateObserver = mCloudUpdateSuccessObserver
            var updateRegistered = false
            mCloudUpdateSuccessObserver = Observer<AlarmTimerBean> { bean ->
                if (!updateRegistered) return@Observer
                if (it.isCloudOnline){
                    mCallback?.bleUpdateSuccess(bean)
                } else {
                    // Device is reachable only over BLE: push the saved timer to it directly
                    mAlarmTimerBean = bean
                    mAction = BleAlarmAction.ACTION_EDIT
                    setBleTimer(devId, bean.getGroupId())
                    mCloudUpdateTimerSucceed.removeObserver(mCloudUpdateSuccessObserver!!)
                }
            }
            val updateObserver = mCloudUpdateSuccessObserver!!
            GlobalScope.launch(Dispatchers.Main){
                previousUpdateObserver?.let { p -> mCloudUpdateTimerSucceed.removeObserver(p) }
                mCloudUpdateTimerSucceed.observeForever(updateObserver)
                updateRegistered = true
            }
            super.updateTimer(devId, groupId, timer)
        }
    }

    private fun checkError(devId: String?): DeviceBean? {
        if (devId.isNullOrEmpty()) {
            mCallback?.error(TimerSettingUseCase.ERROR_DEVICE, "devId not be null")
            return null
        }
        val deviceBean = getDeviceBean(devId!!)
        if (null == deviceBean) {
            mCallback?.error(TimerSettingUseCase.ERROR_DEVICE, "deviceBean is null")
            return null
        }
        return deviceBean
    }

    private fun publishDeviceData(devId: String?, data: ByteArray?) {
        mRepository?.bleManager?.publishTransparentData(devId, data, mDevicePublishListener)
    }

    /**
     * On failure the pending action is reported and then cleared, so a later device reply is not
     * matched to this send.
     */
    private val mDevicePublishListener = object : OnBleSendChannelListener {
        override fun onFailure(code: Int, msg: String?) {
            L.e(TAG, "publish error")
            mCallback?.deviceError(code, msg, mAction, mDevId, mAlarmTimerBean)
            mAction = BleAlarmAction.ACTION_NULL
        }

        override fun onSuccess() {
            L.e(BleTimerUseCases.TAG, "publish success")
        }
    }

    private val mDeviceReceiveListener: OnBleToDeviceListener = object : OnBleToDeviceListener {
        override fun onReceive(s: String?, bean: DeviceDataBean) {
            // Matches against mDevId from the constructor, not the devId passed to add or update.
            if (null != s && s == mDevId && mAction != BleAlarmAction.ACTION_NULL) {
                val bs = BleProtocolUtil.parserReceiveData(bean.getData())
                // First byte of the device reply is the result code, 0 means success
                var b: Byte = bs[0]
                // A reply starting with 0 reports success for the pending action; one starting
                // with 3 calls deviceError(3, "3", action, id, timer).
                if (b == 0.toByte()) {
                    when (mAction) {
                        BleAlarmAction.ACTION_ADD -> {
                            mAlarmTimerBean?.let {
                                mCallback?.bleAddNewTimerSuccess(it)
                            }
                        }
                        BleAlarmAction.ACTION_EDIT -> {
                            mAlarmTimerBean?.let {
                                mCallback?.bleUpdateSuccess(it)
                            }
                        }
                        else -> {}
                    }
                } else {
                    mCallback?.deviceError(b.toInt(), b.toString(), mAction, s, mAlarmTimerBean)
                }
                // Cleared whatever the result, so each send is matched to at most one reply.
                mAction = BleAlarmAction.ACTION_NULL
            }
        }
    }

    /**
     * Placed after mDeviceReceiveListener because Kotlin runs property initializers and init
     * blocks in text order; above it, the listener would still be null.
     */
    init {
        mRepository?.bleManager?.registerBleRespListener(mDeviceReceiveListener)
    }

    private fun setBleTimer(devId: String?, timerId: String) {
        val timerList = ArrayList<String>(1)
        // Runs once, so the list holds exactly timerId.
        for (id in 0 until 1) {
            timerList.add(timerId)
        }
        // devId is non-empty here because checkError rejected null and empty ids before the save.
        mRepository?.getUTCTimerList(devId!!, timerList, object : ITuyaSmartResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                // Only the first returned timer is encoded, together with the current device bean.
                val bytes = BleProtocolUtil.getSetCommandBytes(
                    result?.timers?.get(0),
                    mRepository.getDeviceBean(devId)
                )
                // A null command is reported as an error and nothing is published.
                if(bytes == null){
                    mCallback?.error("", "null result")
                    return
                }
                publishDeviceData(devId, bytes)
            }

            override fun onFailure(code: String?, detail: String?) {
                mCallback?.error(code, detail?: "load fail")
            }
        })
    }
}
