/*
 * Moves the close-on-save step from the cloud answers to the Bluetooth ones. Cloud success does
 * nothing, while a Bluetooth success hides loading and finishes with the timer. Offline and device
 * errors hide loading and raise flags that the page observes.
 */
package com.tuya.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.timer.ui.util.toMutable
import com.tuya.smart.timer.usecase.BleTimerSettingUseCase
import com.tuya.smart.timing.api.enums.BleAlarmAction
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

/**
 * The edit page of a Bluetooth device's timer: a save is done when the device has the timer too
 * (the ble* answers), not when the cloud has it.
 */
class BleTimerSettingViewModel : TimerSettingViewModel() {
    val showBleOffLineDialog: LiveData<Boolean>? = MutableLiveData()
    val showDeviceErrorToast: LiveData<Boolean>? = MutableLiveData()

    override fun initUseCase(repository: ITimerSettingUseCase.IRepository) {
        timerUS = BleTimerSettingUseCase(repository, this, mDevId)
    }

    /**
     * Left empty so the page stays open until the device answers.
     */
    override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) {}

    override fun <D : AlarmTimerBean> updateSuccess(data: D) {}

    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) {
        showLoding.toMutable().value = false
        finish(data)
    }

    override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) {
        showLoding.toMutable().value = false
        finish(data)
    }

    override fun deviceOffline() {
        showLoding.toMutable().value = false
        showBleOffLineDialog?.toMutable()?.value = true
    }

    /**
     * The code, message, action and timer are not used; only the flag is raised.
     */
    override fun deviceError(code: Int, msg: String?, action: BleAlarmAction, devId: String?, alarmTimerBean: AlarmTimerBean?) {
        showLoding.toMutable().value = false
        showDeviceErrorToast?.toMutable()?.value = true
    }

    override fun onCleared() {
        // Releases the Bluetooth use case when the view model goes away.
        timerUS?.onDestroy()
    }
}
