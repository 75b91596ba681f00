/*
 * Shows the timers of a device or a group through NewDpTimerRepository, and opens the general
 * timer setting page with the selected timer wrapped in a bundle.
 */
package com.tuya.smart.timer.ui.activity

import android.os.Bundle

import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.TimerRouter
import com.tuya.smart.timer.ui.repository.NewDpTimerRepository
import com.tuya.smart.timing.api.usecase.ITimerUseCase

/**
 *    新定时器
 */
open class NewDpTimerActivity : TimerActivity() {
    override fun getRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        val service = MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
        return NewDpTimerRepository(service, mTaskName, mDevId, mGroupId)
    }

    /**
     * Returns early while mViewModel is null, so no setting page opens before setup.
     */
    override fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        if(mViewModel == null){
            return
        }
        val bundle =  Bundle()
        val alarmTimerWrapperBean = mViewModel!!.getAlarmTimerWrapperBean(timerInfo)
        alarmTimerWrapperBean.groupId = mGroupId
        // A nonzero group id replaces devId with its decimal string; for example, group 12345
        // gives devId "12345". Otherwise devId keeps whatever the wrapper already holds.
        if (mGroupId != 0L) {
            //如果是组
            alarmTimerWrapperBean.devId = mGroupId.toString()
        }
        bundle.putParcelable("GWTIMER",alarmTimerWrapperBean)
        bundle.putAll(intent.extras)
        // Routes to ACTIVITY_TIMER_SETTING, using REQUEST_ADD for a new timer and REQUEST_EDIT for
        // an existing one.
        UrlRouter.execute(UrlRouter.makeBuilder(this,TimerRouter.ACTIVITY_TIMER_SETTING, bundle,
                if (timerInfo == null) TimerActivity.REQUEST_ADD else TimerActivity.REQUEST_EDIT))
    }
}
