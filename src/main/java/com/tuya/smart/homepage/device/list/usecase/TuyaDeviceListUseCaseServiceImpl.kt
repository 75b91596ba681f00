/*
 * Builds one BizManager lazily and returns it for every context, so all callers share one hub and
 * one pair of use cases. fetchDeviceList forwards a load from the home business line's repository
 * to the caller's callback unchanged. shiftFamily resets the sieve factory, loads the useful-tool
 * cache for the new family, then empties the hub's item list.
 */
package com.tuya.smart.homepage.device.list.usecase

import android.content.Context
import com.tuya.smart.commonbiz.api.family.ITuyaHomeResultCallbackEx
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.device.list.model.UIDataHub
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase
import com.tuya.smart.homepage.model.manager.UsefulToolShowCacheManager
import com.tuya.smart.homepage.model.manager.chain.DeviceSieveFactory
import com.tuya.smart.homepage.repo.api.IDevListRepo
import com.tuya.smart.homepage.repo.provider.RepoFactory

/**
 * One device list business manager for the app: the device list use case loads the home through
 * the home business line's repository, the family use case drops what belonged to the last family.
 */
class TuyaDeviceListUseCaseServiceImpl : TuyaDeviceListUseCaseService() {

    /**
     * by lazy is synchronized by default, so concurrent first calls still create a single
     * BizManager.
     */
    private val manager: ITuyaDeviceListBizManager by lazy { BizManager() }

    /**
     * The context is ignored: the same manager comes back for any context.
     */
    override fun getDeviceListBizManager(context: Context): ITuyaDeviceListBizManager = manager

    private class BizManager : ITuyaDeviceListBizManager {
        private val hub = UIDataHub()

        private val deviceListUseCase = object : ITuyaDeviceListUseCase {
            override fun fetchDeviceList(callback: ITuyaHomeResultCallbackEx, useCache: Boolean) {
                val repo = RepoFactory.factory(RepoFactory.BUSINESS_LINE_HOME)
                // No repository means no load at all: the caller gets error code "-1" at once and
                // never a success.
                if (repo == null) {
                    callback.onError("-1", "no device list repository")
                    return
                }
                repo.fetchDevList(object : IDevListRepo.IDevDataCallback {
                    override fun onSuccess(bean: HomeBean?, isLoadFromLocalCache: Boolean) {
                        // The home and whether it came from the local cache pass through
                        // untouched; a null home is passed on as null.
                        callback.onSuccess(bean, isLoadFromLocalCache)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        callback.onError(errorCode, errorMsg)
                    }
                }, useCache)
            }

            override fun getUIDataHub(): IUIDataHub = hub
        }

        private val familyUseCase = object : ITuyaFamilyUseCase {
            override fun shiftFamily(familyId: Long) {
                DeviceSieveFactory.getInstance().clear()
                UsefulToolShowCacheManager.getInstance().loadCacheByFamilyId(familyId)
                // Runs last, after the new family's cache is loaded, so the hub ends holding none
                // of the old family's items.
                hub.getUIBeanList().clear()
            }
        }

        override fun getDeviceListUseCase(): ITuyaDeviceListUseCase = deviceListUseCase

        override fun getFamilyUseCase(): ITuyaFamilyUseCase = familyUseCase
    }
}
