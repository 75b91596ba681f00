/*
 * Searches the local network for gateways with a TyLocalNetworkSearchManager owned by this use
 * case. Results that carry no hgwBean are dropped. So are gateways whose gwId matches a device id
 * in the current TyActivatorRelationKit relation. Only new gateways reach onFoundGateway.
 */
package com.tuya.smart.activator.core.scan.usecase

import com.tuya.smart.activator.core.TyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.scan.base.AbsScanUseCase
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.loge

internal class GatewayScanUseCase : AbsScanUseCase() {
    /**
     * One manager per use case, so stopScan stops the same search that realStartScan began.
     */
    private val mLocalNetworkSearchManager = TyLocalNetworkSearchManager()

    override fun realStartScan() {
        mLocalNetworkSearchManager.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(result: SearchDeviceInfoBean) {
                // The early return exits onResponse only, so later search responses are still
                // handled.
                result.hgwBean ?: run {
                    loge("onResponse : hgwBean is Null !!!", javaClass.simpleName)
                    return
                }

                // 已经在当前关系中的网关不需要回调处理。
                for (subDeviceBean in TyActivatorRelationKit.getRelation().deviceList) {
                    // Compared against gwId on every response, so a gateway added to the relation
                    // mid-scan is filtered from then on.
                    if (subDeviceBean.devId == result.hgwBean.gwId) {
                        loge("onResponse : hgwBean is already in current relation!!!", javaClass.simpleName)
                        return
                    }
                }

                // The whole search result is forwarded, not just hgwBean.
                mScanInnerCallback.onFoundGateway(result)
            }
        })
    }

    override fun stopScan() {
        logd("stop ${GatewayScanUseCase::class.java.simpleName} scan !!")
        mLocalNetworkSearchManager.stopSearch()
    }

}
