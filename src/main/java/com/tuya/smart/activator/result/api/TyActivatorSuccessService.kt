/*
 * Passes every call to the service registered under this class's name, found lazily on first use
 * and then kept. If that lookup yields nothing or a plain TyActivatorSuccessService, impl is null
 * and calls are dropped silently, listener and device lists included, so nothing set here is
 * stored.
 */
package com.tuya.smart.activator.result.api

import android.app.Activity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.interfaces.IActivatorSuccessSerivce
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The result page service. Made as it is (by TyActivatorResultManager), it hands every call on to
 * the implementation registered for it.
 */
open class TyActivatorSuccessService : MicroService(), IActivatorSuccessSerivce {

    /**
     * Only subclasses are kept; forwarding to a plain instance would call itself back forever.
     */
    private val impl: TyActivatorSuccessService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<TyActivatorSuccessService>(TyActivatorSuccessService::class.java.name)
            ?.takeIf { it.javaClass != TyActivatorSuccessService::class.java }
    }

    override fun actionStartPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        impl?.actionStartPage(context, direction, finishLastActivity)
    }

    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        impl?.setDeviceList(deviceList, failureList)
    }

    override fun registerResultListener(listener: IResultListener) {
        impl?.registerResultListener(listener)
    }
}
