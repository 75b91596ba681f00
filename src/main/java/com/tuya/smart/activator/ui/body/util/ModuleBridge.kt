/*
 * Routes the pairing screens' exits to other modules. closeModule ends the flow through the UI
 * body manager. sendSuccessData hands the paired and refused devices to the result manager.
 * skipActivatorSuccessPage first has BindDeviceManager prepare the success page's data and only
 * then starts the result page from the given activity.
 */
package com.tuya.smart.activator.ui.body.util

import android.app.Activity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.TyActivatorResultManager
import com.tuya.smart.activator.ui.body.api.TyActivatorUiBodyManager
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Where the pairing screens hand on to the result module.
 */
object ModuleBridge {

    /** Ends the pairing flow: every pairing screen closes. */
    fun closeModule() {
        TyActivatorUiBodyManager.close()
    }

    /** The devices paired (and refused) so far go to the result page. */
    fun sendSuccessData(devList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        TyActivatorResultManager.setDeviceList(devList, failureList)
    }

    /** Opens the result page with the devices paired so far. */
    fun skipActivatorSuccessPage(context: Activity) {
        // Runs before the page is started, so whatever it hands over is in place when the result
        // page opens.
        BindDeviceManager.getInstance().setDataToBindDeviceSuccessPage()
        TyActivatorResultManager.actionStartPage(context, 0, false)
    }
}
