/*
 * Implements the success service as a thin adapter. The device list, failure list and result
 * listener go into the shared DeviceManager state. Starting the page is delegated to
 * BindSuccessActivity with the caller's direction and finish flag.
 */
package com.tuya.smart.activator.result

import android.app.Activity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.TyActivatorSuccessService
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity
import com.tuya.smart.sdk.bean.DeviceBean

class TyActviatorSuccessServiceImpl : TyActivatorSuccessService() {

    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        DeviceManager.setDeviceList(deviceList, failureList)
    }

    override fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        BindSuccessActivity.actionStart(context, direction, finishLastActivity)
    }

    override fun registerResultListener(listener: IResultListener) {
        DeviceManager.setResultListener(listener)
    }
}
