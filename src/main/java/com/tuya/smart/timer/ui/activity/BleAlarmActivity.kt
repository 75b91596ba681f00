/*
 * Shows the timer list for a Bluetooth device by reusing NewDpTimerActivity with BLE versions of
 * the view model, use case and repository. createViewModel builds a BleTimerViewModel and gives it
 * a use case made from getRepository. initData then loads the device bean and asks the view model
 * to sync timers. Observers turn the view model's live data into a reconnect dialog, an error
 * toast and a syncing loading toast, and the setting page is refused while the device is offline.
 */
package com.tuya.smart.timer.ui.activity

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.R
import com.tuya.smart.timer.ui.TimerRouter
import com.tuya.smart.timer.ui.repository.BleAlarmRepository
import com.tuya.smart.timer.ui.view.BleReconnectDialog
import com.tuya.smart.timer.ui.viewmodel.BleTimerViewModel
import com.tuya.smart.timer.ui.viewmodel.TimerViewModel
import com.tuya.smart.timer.usecase.BleTimerUseCases
import com.tuya.smart.timing.api.usecase.ITimerUseCase
import com.tuya.smart.widget.loading.TYLoadingToastController
import com.tuya.smart.widget.loading.api.ITYLoadingToastController
import com.tuya.smart.widget.toast.TYToastManager

class BleAlarmActivity : NewDpTimerActivity() {

    companion object {
        private const val TAG = "BleAlarmActivity"
    }

    /**
     * Set in initData and read in startSettingTimer; while it is null, the offline check is
     * skipped.
     */
    private var mDeviceBean: DeviceBean? = null
    private var mLoadingDialog : ITYLoadingToastController?= null

    /**
     * Throws ClassCastException unless mViewModel is a BleTimerViewModel, which createViewModel
     * ensures.
     */
    private fun TimerViewModel.toBleViewModel(): BleTimerViewModel = this as BleTimerViewModel

    override fun createUseCase(): ITimerUseCase {
        // Passes mViewModel, so it must run after mViewModel is assigned, as it does inside
        // createViewModel.
        return BleTimerUseCases(getRepository(), mViewModel)
    }

    override fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerViewModel::class.java)
        // The repeat mode extra defaults to 0 when the intent lacks it.
        mViewModel?.initData(mDevId, mGwId, intent.getIntExtra("extra_repeat_mode", 0),
                mTaskName, mAlarmDpBeanList, createUseCase())
    }

    override fun getRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        val service = MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
        return BleAlarmRepository(service, mTaskName, mDevId, mGroupId)
    }

    override fun initData() {
        mDeviceBean = MicroContext.getServiceManager()
                .findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
                .getDeviceBean(mDevId)

        // Needs createViewModel to have run first; the !! throws if mViewModel is still null.
        mViewModel!!.toBleViewModel().bleSyncData()
    }

    override fun initView() {
        super.initView()
        mBleReconnectDialog = BleReconnectDialog(this, mDevId)
    }

    override fun initViewModelObserve() {
        super.initViewModelObserve()
        mViewModel?.toBleViewModel()?.also {
            it.showBleOffLineDialog?.observe(this, Observer<Boolean> {
                mBleReconnectDialog?.showReconnectDialog()
            })
        }
        mViewModel?.toBleViewModel()?.also {
            it.showDeviceErrorToast?.observe(this, Observer<Boolean> {
                TYToastManager.newBuilder(this@BleAlarmActivity)
                        .content(getString(R.string.ty_alarm_ble_alarm_error_unknow))
                        .show()
            })
        }
        mViewModel?.toBleViewModel()?.also {
            // True creates and shows a new loading toast, and false dismisses the most recent one,
            // the only controller kept.
            it.showSyncTipDialog?.observe(this, Observer<Boolean> {
                if(it) {
                    mLoadingDialog = TYLoadingToastController.newBuilder().setTips(getString(R.string.ty_alarm_ble_alarm_syncing))
                    mLoadingDialog?.show(this)
                }else {
                    mLoadingDialog?.dismiss()
                }
            })
        }
    }


    override fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        // An offline device gets the reconnect dialog instead of the editor.
        if(mDeviceBean != null && !mDeviceBean!!.isOnline){
            //如果蓝牙离线不能进入编辑页
            mBleReconnectDialog!!.showReconnectDialog()
            return
        }
        val bundle =  Bundle()
        val alarmTimerWrapperBean = mViewModel!!.getAlarmTimerWrapperBean(timerInfo)
        alarmTimerWrapperBean.groupId = mGroupId
        alarmTimerWrapperBean.devId = mDevId
        bundle.putParcelable("GWTIMER",alarmTimerWrapperBean)
        // Intent extras are added after GWTIMER, so an extra with that same key would replace the
        // wrapper.
        bundle.putAll(intent.extras)

        // A null timerInfo means a new timer and is sent with REQUEST_ADD; an existing timer uses
        // REQUEST_EDIT. Either way the wrapper carries both devId and groupId.
        UrlRouter.execute(UrlRouter.makeBuilder(this,TimerRouter.ACTIVITY_BLE_ALARM_SETTING, bundle,
                if (timerInfo == null) TimerActivity.REQUEST_ADD else TimerActivity.REQUEST_EDIT))
    }

}
