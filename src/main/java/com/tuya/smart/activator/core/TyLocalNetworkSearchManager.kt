/*
 * Starts the SDK's local gateway search and wraps each HgwBean found, with its name, in the third
 * slot of a SearchDeviceInfoBean. stopSearch ends the search.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.inter.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * Listens on the local network for wired gateways waiting to be paired.
 */
class TyLocalNetworkSearchManager : ITyLocalNetworkSearchManager {

    override fun startSearch(response: IDataResponse<SearchDeviceInfoBean>) {
        TyActivatorDeviceCoreKit.getActivatorInstance().startLocalGatewaySearch(object : ITuyaDataCallback<HgwBean> {
            override fun onSuccess(result: HgwBean) {
                // The fourth slot stays null; the lightning search uses it.
                response.onResponse(SearchDeviceInfoBean(result.name, null, result, null))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Errors are only logged and are not passed to response.
                loge("gateway search : $errorCode $errorMessage")
            }
        })
    }

    override fun stopSearch() {
        TyActivatorDeviceCoreKit.getActivatorInstance().stopLocalGatewaySearch()
    }
}
