/*
 * Routes activation result calls to two services, each created lazily on first use and kept for
 * the life of this object. Device lists, the result listener and the page launch go to the success
 * service, so the data set here reaches the same instance that later opens the result page.
 * Failure reports go to the failure service. The two failure helpers pack their arguments into a
 * Bundle under keys from Constants and then funnel into dealFailureLogic. dealFailureLogic drops
 * the report when no Activity is given.
 */
package com.tuya.smart.activator.result.api

import android.app.Activity
import android.os.Bundle

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.constants.Constants
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 配网结果管理分类
 *
 */
object TyActivatorResultManager {
    private const val TAG = "TyActivatorResultManager"

    /**
     * Built on first access and then reused, so every call through this object reaches the same
     * success service instance.
     */
    private val successSerivce: TyActivatorSuccessService by lazy {
        TyActivatorSuccessService()
    }
    private val failureService: TyActivatorFailureService by lazy {
        TyActivatorFailureService()
    }

    /**
     * 给定配网结果使用的数据
     */
    fun setDeviceList(
        deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>
    ) {
        successSerivce.setDeviceList(deviceList, failureList)
    }

    /**
     * 配网错误上报功能
     *
     * @param context 上下文
     * @param bundle 错误携带数据
     */
    fun dealFailureLogic(context: Activity?, bundle: Bundle?) {
        // A null Activity only produces a debug log, and nothing is reported. Callers get no
        // signal that the failure was dropped.
        if (context == null) {
            L.d(TAG, " ----- context is null !!! -------")
            return
        }
        failureService.dealFailureLogic(context!!, bundle)
    }

    /**
     * 配网结果页面回调
     */
    fun registerResultListener(listener: IResultListener) {
        successSerivce.registerResultListener(listener)
    }

    /**
     * 配网错误上报功能
     *
     * @param context 上下文
     * @param configWay 配网方式
     * @param errorMsg 错误信息
     */
    fun dealFailureLogicByMsg(context: Activity?, configWay: Int, errorMsg: String?) {
        // For example, configWay 2 with errorMsg "timeout" yields a Bundle {CONFIG_WAY=2,
        // config_failure_msg="timeout"}. A null errorMsg is stored as a null string under its key.
        val bundle = Bundle()
        bundle.putInt(Constants.CONFIG_WAY, configWay)
        bundle.putString(Constants.CONFIG_FAILURE_MSG, errorMsg)
        dealFailureLogic(context, bundle)
    }

    /**
     * 配网错误上报功能
     *
     * @param context 上下文
     * @param configWay 配网方式
     * @param pid 产品id
     */
    fun dealFailureLogicByPid(context: Activity?, configWay: Int, pid: String?) {
        // Same shape as dealFailureLogicByMsg, except that the product id is stored under
        // CONFIG_FAILURE_PID instead of a message.
        val bundle = Bundle()
        bundle.putInt(Constants.CONFIG_WAY, configWay)
        bundle.putString(Constants.CONFIG_FAILURE_PID, pid)
        dealFailureLogic(context, bundle)
    }

    /**
     * [context] 驱动当前的Activity进行跳转进行结果的展示
     */
    fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        successSerivce.actionStartPage(context, direction, finishLastActivity)
    }
}
