/*
 * Process-wide access point to the guide device service, used to read, set and refresh the cached
 * gateway configuration categories. Every call goes through a nullable service, so each one
 * silently does nothing, or returns null, when no implementation could be created.
 */
package com.tuya.smart.activator.device.list.constant

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.callback.IResultResponse

object TyGuideDeviceServiceManager {

    /**
     * The lazy initializer runs only once even when it yields null, so a failed creation is not
     * retried and all members stay no-ops.
     */
    val tyGuideDeviceServiceImpl: TyGuideDeviceService? by lazy { createTyGuideDeviceServiceImpl() }

    fun getCacheGatewayConfigureInfoData():List<CategoryLevelThirdBean>? = tyGuideDeviceServiceImpl?.cacheGatewayConfigureInfoData


    fun refreshCacheGatewayConfigureInfoData() {
        // Passing a null callback starts the request without delivering its result to anyone here.
        tyGuideDeviceServiceImpl?.requestGatewayConfigureInfoData(null)
    }

    fun setCacheGatewayConfigureInfoData( data: List<CategoryLevelThirdBean>) {
        tyGuideDeviceServiceImpl?.setCacheGatewayConfigureInfoData(data)
    }

    fun requestGatewayConfigureInfoData(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>) {
        tyGuideDeviceServiceImpl?.requestGatewayConfigureInfoData(callback)
    }
}
