/*
 * Base activation listener that only logs: limits and errors at error level, bind and find events
 * at info level, and success not at all. The scan use cases subclass it anonymously, call super to
 * keep this logging, then forward results to their scan callback.
 */
package com.tuya.smart.activator.core.scan.callback

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.activator.scan.constant.logi
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Open so each use case can override onActiveError and onActiveSuccess while keeping the log-only
 * handling of onBind, onFind and onActiveLimited.
 */
open class TyInnerActivateDeviceListener : ITyDeviceActiveListener {

    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
        loge("onActiveLimited : $limitBean")
    }

    override fun onBind(devId: String) {
        logi("onBind : $devId")
    }

    override fun onFind(devId: String) {
        logi("onFind : $devId")
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {

    }

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        loge("onActiveError : $errorBean")
    }
}
