/*
 * Wraps a Bluetooth sync around the timer list: bleSyncData shows a sync tip, and every outcome
 * clears it. A finished sync reloads the list, while offline and device errors raise flags for the
 * page.
 */
package com.tuya.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tuya.smart.timer.ui.util.toMutable

/**
 * The timer list of a Bluetooth device: the device must be within reach, and gets the list when
 * the page opens.
 */
class BleTimerViewModel : TimerViewModel() {
    val showBleOffLineDialog: LiveData<Boolean>? = MutableLiveData()
    val showDeviceErrorToast: LiveData<Boolean>? = MutableLiveData()
    val showSyncTipDialog: LiveData<Boolean>? = MutableLiveData()

    fun bleSyncData() {
        showSyncTipDialog?.toMutable()?.value = true
        mUseCase?.bleSyncData(mDevId)
    }

    override fun deviceOffline() {
        showSyncTipDialog?.toMutable()?.value = false
        showBleOffLineDialog?.toMutable()?.value = true
    }

    override fun syncBleDataComplete() {
        showSyncTipDialog?.toMutable()?.value = false
        // The device now matches, so the list is read again through refresh.
        refresh()
    }

    override fun deviceError(code: Int, msg: String?) {
        showSyncTipDialog?.toMutable()?.value = false
        showDeviceErrorToast?.toMutable()?.value = true
    }

    override fun error(code: String?, detail: String) {
        showSyncTipDialog?.toMutable()?.value = false
        // After the tip is cleared, the base class hides loading and shows the detail.
        super.error(code, detail)
    }
}
