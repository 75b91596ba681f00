/*
 * Declares device warning operations keyed by device id or home id, where marking a warning read
 * and loading a home's warnings report through result callbacks.
 */
package com.tuya.smart.homepage.device.list.usecase.api

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homepage.bean.WarnBean

interface ITuyaDeviceWarnUseCase {

    fun findWarnBean(devId: String): WarnBean

    fun readDeviceWarn(devId: String, warnId: Long, callback: ITuyaResultCallback<Boolean>)

    fun requestWarnData(homeId: Long, callback: ITuyaResultCallback<List<WarnBean>>)

}
