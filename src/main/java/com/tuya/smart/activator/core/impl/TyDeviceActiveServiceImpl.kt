/*
 * Implements the device-activation service as a thin facade. Manager creation returns a new
 * TyDeviceActiveManager, QR code URLs come from TyIpcQRCodeManager, and token, polling, reset and
 * removal calls go to the shared TyDeviceCommonManager instance. Results arrive only through the
 * passed callbacks, and the class is open so single methods can be overridden.
 */
package com.tuya.smart.activator.core.impl

import com.tuya.smart.activator.core.TyDeviceActiveManager
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.TyIpcQRCodeManager
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.service.TyDeviceActiveService
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

open class TyDeviceActiveServiceImpl : TyDeviceActiveService() {

    /**
     * Each call creates a new manager, so separate callers never share one manager object.
     */
    override fun newTyActiveManager(): ITyActiveManager {
        return TyDeviceActiveManager()
    }

    override fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>) {
        TyIpcQRCodeManager.createIpcQRCodeUrl(ssid, pass, token, callBack)
    }

    override fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        TyDeviceCommonManager.instance.getDeviceActiveToken(callBack)
    }

    override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        TyDeviceCommonManager.instance.loopQueryActiveResultByToken(token, callBack)
    }


    /**
     * Both lists are passed on unchanged to resetDevices; this method neither checks nor pairs
     * them.
     */
    override fun resetDevice(tokens: MutableList<String>, devIds: MutableList<String>) {
        TyDeviceCommonManager.instance.resetDevices(tokens, devIds)
    }

    override fun removeSubDevice(devId: String) {
        TyDeviceCommonManager.instance.removeSubDevice(devId)
    }

    /**
     * Variant of resetDevice that takes scan results rather than device id strings and passes them
     * to resetDevicesByScan.
     */
    override fun resetDeviceByScan(tokens: MutableList<String>, scanDeviceBeans: MutableList<TyActivatorScanDeviceBean>) {
        TyDeviceCommonManager.instance.resetDevicesByScan(tokens, scanDeviceBeans)
    }

    override fun removeSubDeviceByScan(bean: TyActivatorScanDeviceBean) {
        TyDeviceCommonManager.instance.removeSubDeviceByScan(bean)
    }

}
