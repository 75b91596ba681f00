/*
 * Edits a single Bluetooth timer by extending TimerSettingActivity with a BLE setting repository
 * and view model, and adds reactions to BLE state. initViewModel supplies a
 * BleTimerSettingViewModel, and initExtraData builds the reconnect dialog for the timer's device.
 * initViewModelListener then adds observers for the offline and device-error signals on top of the
 * base listeners.
 */
package com.tuya.smart.timer.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.tuya.smart.api.MicroContext
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.R
import com.tuya.smart.timer.ui.repository.BleTimerSettingRepository
import com.tuya.smart.timer.ui.view.BleReconnectDialog
import com.tuya.smart.timer.ui.viewmodel.BleTimerSettingViewModel
import com.tuya.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase
import com.tuya.smart.widget.toast.TYToastManager

class BleAlarmSettingActivity : TimerSettingActivity() {

    private var mBleReconnectDialog : BleReconnectDialog ?= null

    /**
     * Throws ClassCastException unless initViewModel has stored a BleTimerSettingViewModel.
     */
    private fun TimerSettingViewModel.toBleViewModel(): BleTimerSettingViewModel = this as BleTimerSettingViewModel

    override fun getRepository(): ITimerSettingUseCase.IRepository {
        val service = MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
        return BleTimerSettingRepository(service)
    }

    override fun getPageName(): String = BleAlarmSettingActivity::class.java.simpleName

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerSettingViewModel::class.java)
    }

    override fun initExtraData() {
        super.initExtraData()
        // If alarmBean or its devId is missing, the dialog gets an empty device id.
        mBleReconnectDialog = BleReconnectDialog(this, alarmBean?.devId?:"")
    }

    override fun initViewModelListener() {
        //监听设备蓝牙连接状态
        super.initViewModelListener()
        mViewModel?.toBleViewModel()?.also {
            it.showBleOffLineDialog?.observe(this, Observer<Boolean> {
                // Only a true value shows the dialog, unlike the BLE list screen, which shows it
                // on any emitted value.
                if(it){
                    mBleReconnectDialog?.showReconnectDialog()
                }
            })
        }
        mViewModel?.toBleViewModel()?.also {
            it.showDeviceErrorToast?.observe(this, Observer<Boolean> {
                TYToastManager.newBuilder(this@BleAlarmSettingActivity)
                        .content(getString(R.string.ty_alarm_ble_alarm_error_unknow))
                        .show()
            })

        }
    }


}
