/*
 * Waits up to 30 seconds for a device that joins through the Wi-Fi accessory path and, once one
 * arrives, records it as configured and opens the success page. startConfig registers a device
 * status listener with the relation kit and starts a countdown. stopConfig, which onDestroy also
 * runs, unregisters the listener and cancels the countdown. When the countdown expires it shows
 * help in the view; after a restart it can show help earlier, based on how much time was left when
 * it was last stopped.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.app.Activity
import android.os.CountDownTimer
import android.view.View

import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.activator.ui.body.ui.contract.WifiAccessoryContract
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.bean.DeviceBean

class WifiAccessoryPresenter(val context: Activity, val mView: WifiAccessoryContract.View) : BaseActivatorPresenter() {
    private val TAG = "WifiAccessoryPresenter"
    private val ACCESS_TYPE = "accessType"
    private val WIFI_ACCESS_TYPE = 1 //wifi方式接入

    /**
     * The tick period and the total span are in milliseconds: 1000 ms ticks over 30000 ms.
     */
    private val INTERVAL = (1000).toLong() //秒
    private val TOTAL_TIME: Long = (30 * 1000).toLong() //请求总时间
    /**
     * millisTimer holds the latest remaining time from onTick, and stopConfig copies it into
     * surplusTime so the next run can compare against it.
     */
    private var millisTimer: Long = 0
    private var surplusTime: Long = 0

    private val relationDeviceStatusChangeListener = object : IRelationDeviceStatusChangeListener {
        override fun onDeviceAdded(devId: String?) {
            L.d(TAG, "onDeviceAdded:devId=$devId");
            // Only additions lead anywhere; the other callbacks below just log.
            addDevice(devId)
        }

        override fun onDeviceRemoved(devId: String?) {
            L.d(TAG, "onDeviceRemoved:devId=$devId")
        }

        override fun onGroupAdded(groupId: Long) {
            L.d(TAG, "onGroupAdded:groupId=$groupId");
        }

        override fun onGroupRemoved(groupId: Long) {
            L.d(TAG, "onGroupRemoved:groupId=$groupId");
        }

        override fun onMeshAdded(meshId: String?) {
            L.d(TAG, "onMeshAdded:meshId=$meshId");
        }
    }

    private fun addDevice(devId: String?) {
        // devId is forced non-null here, so a null id throws before any lookup. Binding happens
        // only when the bean's meta entry for accessType equals 1; a missing bean or meta gives
        // null and is ignored.
        val deviceBean = TyActivatorRelationKit.getRelation().getDeviceBean(devId!!)
        val meta = deviceBean?.meta
        val accessType = if (meta != null) meta.get(ACCESS_TYPE) else null
        if (accessType == WIFI_ACCESS_TYPE) {
            bindDevice(deviceBean);
        }
    }

    private fun bindDevice(deviceBean: DeviceBean?) {
        // Marks the device as configured, opens the success page, then closes this activity unless
        // it is already finishing.
        BindDeviceManager.getInstance().configDevSuccess(deviceBean)
        ModuleBridge.skipActivatorSuccessPage(context)
        if (!context.isFinishing) {
            context.finish()
        }
    }

    private var countDownTimer: CountDownTimer =
        object : CountDownTimer(TOTAL_TIME, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                millisTimer = millisUntilFinished
                // Shows help once the time elapsed in this run reaches the time left when the last
                // run stopped. Example: stopped with 12000 ms left, so surplusTime is 12000; after
                // a restart help appears when millisUntilFinished drops to 18000 or below, about
                // 12 s in. On a first run surplusTime is 0, so only onFinish shows help.
                if (surplusTime > 0 && millisUntilFinished <= TOTAL_TIME - surplusTime) {
                    mView.showHelpVisibility(View.VISIBLE)
                }
                L.d(TAG, "countDownTimer:millisUntilFinished=$millisUntilFinished,surplusTime=${surplusTime}");
            }

            override fun onFinish() {
                L.d(TAG, "countDownTimer:finish");
                // Both values are reset so that a later run starts without the early-help rule.
                millisTimer = 0
                surplusTime = 0
                mView.showHelpVisibility(View.VISIBLE)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        stopConfig()
    }

    //开始配网
    override fun startConfig() {
        TyActivatorRelationKit.getRelation().registerRelationDeviceStatusChangeListener(
            relationDeviceStatusChangeListener
        );
        countDownTimer.start()

    }

    //停止配网
    override fun stopConfig() {
        TyActivatorRelationKit.getRelation().unregisterRelationDeviceStatusChangeListener(
            relationDeviceStatusChangeListener
        );
        // The remaining time is captured before cancelling; if the timer had already finished,
        // this is 0.
        surplusTime = millisTimer
        countDownTimer.cancel()
    }

}
