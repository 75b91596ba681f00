/*
 * Extends the generic timer use case for Bluetooth devices. Cloud changes go through the
 * superclass, and the device gets matching command packets, built by BleProtocolUtil, over
 * transparent data. reachableDevice checks the device and records its id, and publish stores the
 * pending action and timer ids before sending. The device's answer reaches mReceiveListener, which
 * matches it against the stored device and action, clears the action, and reports success or the
 * result byte as an error. The listener registered in init is removed again by onDestroy.
 */
package com.tuya.smart.timer.usecase

import com.tuya.smart.android.ble.api.DeviceDataBean
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.android.ble.api.OnBleToDeviceListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.timer.usecase.util.BleProtocolUtil
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.enums.BleAlarmAction
import com.tuya.smart.timing.api.usecase.ITimerUseCase

/**
 * The timer list of a Bluetooth device: the cloud keeps the timers, and the device, which runs
 * them itself, gets them over Bluetooth. A device that the cloud does not reach gets each deletion
 * and switch over Bluetooth; entering the page hands the device the whole list (sync).
 */
class BleTimerUseCases(
    private val mRepository: ITimerUseCase.IRepository<AlarmTimerBean>?,
    private val mCallback: ITimerUseCase.ICallback?
) : TimerUseCase<AlarmTimerBean>(mRepository, mCallback) {

    companion object {
        val TAG = BleTimerUseCases::class.simpleName
    }

    /**
     * Id of the device last passed by reachableDevice; publish sends to it, and onReceive ignores
     * answers from any other device.
     */
    private var mDevId: String? = null
    /**
     * The operation awaiting the device's answer; ACTION_NULL means none, so stray answers are
     * dropped. Only one operation is tracked, so a second publish before an answer replaces the
     * action and ids.
     */
    private var mAction: BleAlarmAction = BleAlarmAction.ACTION_NULL
    private var mPendingIds: List<String> = emptyList()

    private val mPublishListener = object : OnBleSendChannelListener {
        override fun onSuccess() {
            L.i(TAG, "publish success")
        }

        override fun onFailure(code: Int, msg: String?) {
            L.e(TAG, "publish error")
            // A failed send clears the pending action, so a later answer is not credited to it.
            mAction = BleAlarmAction.ACTION_NULL
            mCallback?.deviceError(code, msg)
        }
    }

    private val mReceiveListener = object : OnBleToDeviceListener {
        override fun onReceive(devId: String?, bean: DeviceDataBean) {
            if (devId == null || devId != mDevId || mAction == BleAlarmAction.ACTION_NULL) return
            // The result is the byte after the command byte; an answer shorter than two bytes
            // yields -1, which is reported as an error.
            val result = BleProtocolUtil.parserReceiveData(bean.data)[0]
            // The action is read and cleared before dispatch, so each answer completes at most one
            // operation, even on error.
            val action = mAction
            mAction = BleAlarmAction.ACTION_NULL
            if (result != 0.toByte()) {
                mCallback?.deviceError(result.toInt(), result.toString())
                return
            }
            when (action) {
                BleAlarmAction.ACTION_SYNC -> mCallback?.syncBleDataComplete()
                BleAlarmAction.ACTION_DELETE -> mCallback?.bleDeleteSuccess(mPendingIds)
                BleAlarmAction.ACTION_EDIT -> mCallback?.bleUpdateStatusSuccess(mPendingIds)
                else -> {}
            }
        }
    }

    init {
        mRepository?.getBleManager()?.registerBleRespListener(mReceiveListener)
    }

    /** the device, or null after reporting that it is unknown or out of reach */
    private fun reachableDevice(devId: String?): Boolean {
        if (checkError(devId)) return false
        val device = mRepository?.getDeviceBean(devId!!)
        if (device == null) {
            mCallback?.error(null, "deviceBean is null")
            return false
        }
        // isOnline must be exactly true; null counts as offline.
        if (device.isOnline != true) {
            mCallback?.deviceOffline()
            return false
        }
        mDevId = devId
        return true
    }

    private fun publish(action: BleAlarmAction, ids: List<String>, bytes: ByteArray?) {
        if (bytes == null) {
            mCallback?.error("", "null result")
            return
        }
        mAction = action
        mPendingIds = ids
        mRepository?.getBleManager()?.publishTransparentData(mDevId, bytes, mPublishListener)
    }

    /**
     * Hands the device the cloud's timers (in UTC); syncBleDataComplete when it took them.
     */
    override fun bleSyncData(devId: String?) {
        if (!reachableDevice(devId)) return
        mRepository?.getUTCTimerList(devId!!, null, object : ITuyaSmartResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                // If the result or its timers list is null, the packet is just CMD_SYNC followed
                // by a count of 0.
                publish(BleAlarmAction.ACTION_SYNC, emptyList(), BleProtocolUtil.getSyncCommandBytes(result?.timers))
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.error(errorCode, errorMsg ?: "load fail")
            }
        })
    }

    override fun deleteSingleTimer(devId: String?, id: String) {
        if (!reachableDevice(devId)) return
        super.deleteSingleTimer(devId, id)
        // The cloud change is requested first. The delete is also sent over Bluetooth only when
        // isCloudOnline is false, not null. An id that is not a number gives null bytes, which
        // publish reports as an error.
        if (mRepository?.getDeviceBean(devId!!)?.isCloudOnline == false) {
            publish(BleAlarmAction.ACTION_DELETE, listOf(id), BleProtocolUtil.getDeleteCommandBytes(id))
        }
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (!reachableDevice(devId)) return
        super.updateSingleTimerStatus(devId, id, status)
        if (mRepository?.getDeviceBean(devId!!)?.isCloudOnline == false) {
            // The set packet needs the timer's full UTC data, so it is fetched for this id alone;
            // if none comes back, getSetCommandBytes yields null and publish reports an error.
            mRepository.getUTCTimerList(devId!!, listOf(id), object : ITuyaSmartResultCallback<BleTimerUTCBean> {
                override fun onSuccess(result: BleTimerUTCBean?) {
                    publish(BleAlarmAction.ACTION_EDIT, listOf(id),
                        BleProtocolUtil.getSetCommandBytes(result?.timers?.firstOrNull(), mRepository.getDeviceBean(devId)))
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    mCallback?.error(errorCode, errorMsg ?: "load fail")
                }
            })
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in init.
        mRepository?.getBleManager()?.unRegisterBleRespListener(mReceiveListener)
    }
}
