/*
 * Runs the SDK's lightning search over the given router ids, with separate server and client
 * timeouts. Each result becomes a SearchDeviceInfoBean holding its name and the raw
 * LightningSearchBean in the fourth slot. stopSearch ends the search through the same core kit
 * instance.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.inter.ITyLightningSearchManager
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.home.sdk.bean.LightningSearchBean
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * Asks the paired lightning routers (devList) for the lightning devices they hear.
 */
class TyLightningSearchManager : ITyLightningSearchManager {

    override fun startSearch(devList: List<String>, serverTimeout: Long, clientTimeout: Long, response: IDataResponse<SearchDeviceInfoBean>) {
        TyActivatorDeviceCoreKit.getActivatorInstance().startLightningSearch(devList, serverTimeout, clientTimeout,
            object : ITuyaDataCallback<LightningSearchBean> {
                override fun onSuccess(result: LightningSearchBean) {
                    // Every success is passed on, so response can fire more than once. The third
                    // slot stays null here; the gateway search uses it.
                    response.onResponse(SearchDeviceInfoBean(result.name, null, null, result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Errors are only logged and are never passed to response.
                    loge("lightning search : $errorCode $errorMessage")
                }
            })
    }

    override fun stopSearch() {
        TyActivatorDeviceCoreKit.getActivatorInstance().stopLightningSearch()
    }
}
