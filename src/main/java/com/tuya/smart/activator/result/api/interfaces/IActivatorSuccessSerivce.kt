/*
 * This is the contract TyActivatorResultManager relies on for successful activation. It covers
 * supplying device and failure lists, registering the listener for the result page, and launching
 * that page from the current Activity.
 */
package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

interface IActivatorSuccessSerivce {

    /**
     * [context] 驱动当前的Activity进行跳转进行结果的展示
     */
    fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean)

    /**
     * 给定配网结果使用的数据
     */
    fun setDeviceList(
        deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>
    )

    /**
     * 配网结果页面回调
     */
     fun registerResultListener(listener: IResultListener)
}
