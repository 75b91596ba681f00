/*
 * Declares activation entry points: fetching an activation token, creating an ITyActiveManager,
 * building a QR code URL from SSID, password and token, polling an activation result by token, and
 * resetting or removing devices.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

interface ITyActivator {

    fun getDeviceActiveToken(callBack: IDataCallBack<String>)

    fun newTyActiveManager(): ITyActiveManager

    fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>)

    fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack)


    /**
     * Takes tokens with scanned device beans, whereas resetDevice takes tokens with device id
     * strings.
     */
    fun resetDeviceByScan(tokens: List<String>, scanDeviceBeans: List<TyActivatorScanDeviceBean>)

    fun removeSubDeviceByScan(bean: TyActivatorScanDeviceBean)

    /**
     * tokens 和 devIds 成对的
     *
     * @param tokens
     * @param devIds
     */
    fun resetDevice(tokens: List<String>, devIds: List<String>)

    fun removeSubDevice(devId: String)

}
