/*
 * Exposes device activation operations: IPC QR code URL creation, token retrieval, polling for an
 * activation result by token, sub-device removal and device reset. Each is forwarded unchanged to
 * a TyDeviceActiveService found through MicroServiceManager on first use.
 * canelLightningDeviceStatus is the only method with its own logic. It turns scan results into
 * their lightning search beans and cancels them through a newly created lightning activator.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.inter.ITyActivator
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.service.TyDeviceActiveService
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.api.service.MicroServiceManager

object TyDeviceActivator : ITyActivator {

    /**
     * Looked up once on first access and used by every forwarding method below.
     */
    private val mTyDeviceActiveService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyDeviceActiveService>(TyDeviceActiveService::class.java.name)
    }

    /**
     * 取消闪电配网的设备
     */
    fun canelLightningDeviceStatus(devList: List<TyActivatorScanDeviceBean>) {
        // An empty list returns without creating a lightning activator at all.
        if (devList.isNotEmpty()) {
            // Each bean maps to its lightningSearchBean. A bean with no search info, or with no
            // lightning bean, becomes a null entry, so the result keeps the input's size and
            // order; three beans always give three entries.
            val lightningList = devList.map {
                ScanRealDeviceDataDisposeOperator.getSearchDeviceInfoBean(it)?.lightningSearchBean
            }
            // A new lightning activator is created on every call; toList passes it a fresh copy of
            // the mapped list.
            TyActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
                .cancel(lightningList.toList())
        }
    }


    override fun createIpcQRCodeUrl(
        ssid: String,
        pass: String,
        token: String,
        callBack: IDataCallBack<String>
    ) {
        mTyDeviceActiveService.createIpcQRCodeUrl(ssid, pass, token, callBack)
    }

    override fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        mTyDeviceActiveService.getDeviceActiveToken(callBack)
    }

    override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        mTyDeviceActiveService.loopQueryActiveResultByToken(token, callBack)
    }

    override fun newTyActiveManager(): ITyActiveManager {
        return mTyDeviceActiveService.newTyActiveManager()
    }

    override fun removeSubDevice(devId: String) {
        mTyDeviceActiveService.removeSubDevice(devId)
    }

    /**
     * Scan-bean counterpart of removeSubDevice, for callers holding a scan result instead of a
     * device id.
     */
    override fun removeSubDeviceByScan(bean: TyActivatorScanDeviceBean) {
        mTyDeviceActiveService.removeSubDeviceByScan(bean)
    }

    override fun resetDevice(tokens: List<String>, devIds: List<String>) {
        mTyDeviceActiveService.resetDevice(tokens, devIds)
    }

    /**
     * Same as resetDevice, but the devices are given as scan beans rather than ids.
     */
    override fun resetDeviceByScan(
        tokens: List<String>,
        scanDeviceBeans: List<TyActivatorScanDeviceBean>
    ) {
        mTyDeviceActiveService.resetDeviceByScan(tokens, scanDeviceBeans)
    }
}
