/*
 * Shows a confirm dialog for an out-of-reach Bluetooth device. Confirming asks the timer service
 * to connect that one device; cancelling just closes the dialog.
 */
package com.tuya.smart.timer.ui.view

import android.app.Activity
import android.app.Dialog

import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.api.MicroContext
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.R
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Tells that the Bluetooth device is out of reach and offers to connect it again.
 */
class BleReconnectDialog(private val activity: Activity, private val devId: String) {

    /**
     * The last dialog shown, checked so that only one is open at a time.
     */
    private var dialog: Dialog? = null

    fun showReconnectDialog() {
        // Skips a finishing activity and an open dialog, so repeated offline events do not stack
        // dialogs.
        if (activity.isFinishing || dialog?.isShowing == true) return
        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity,
            activity.getString(R.string.ty_alarm_ble_offline_title),
            activity.getString(R.string.ty_alarm_ble_offline_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // A missing timer service makes confirm do nothing.
                    MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)
                        ?.connectBleDevice(listOf(BleConnectBuilder().setDevId(devId)))
                }

                override fun onCancelClick() {}
            })
    }
}
