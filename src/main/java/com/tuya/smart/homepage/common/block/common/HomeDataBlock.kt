/*
 * Loads home data on request and publishes each outcome through one shared HomeDataWrapper. run
 * picks an action from the bundle: "load2" asks the family service for home detail, "load" fetches
 * the device list through the use case, and "update_cache" refreshes the data hub's cache. Both
 * load paths report to the same callback, which overwrites the wrapper's error fields and home
 * bean before calling dispatch. Only a successful load removes "home_data" from the container's
 * auto-start set.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.ITuyaHomeResultCallbackEx
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase

class HomeDataBlock(
    private val activity: FragmentActivity,
    private val container: LogicContainer,
) :
    ObservableBaseLogicBlock<HomeDataWrapper>(activity, "home_data") {
    /**
     * Resolved through deviceListUC, so the first use of dataHub also creates the use case.
     */
    private val dataHub: IUIDataHub by lazy { deviceListUC.uiDataHub }
    internal val wrapper: HomeDataWrapper by lazy { HomeDataWrapper(activity) }
    /**
     * The hashCode suffix tells apart the log lines of different block instances.
     */
    internal val tag = "${HomeDataBlock::class.java.simpleName} : ${this.hashCode()}"
    /**
     * One callback serves both load paths, and each response rewrites all three wrapper fields, so
     * values from an earlier response never linger.
     */
    private val callback: ITuyaHomeResultCallbackEx by lazy {
        object : ITuyaHomeResultCallbackEx() {

            override fun onError(errorCode: String?, errorMsg: String?) {
                log(tag, "failed to load home data:{$errorCode == $errorMsg}")
                wrapper.apply {
                    this.errCode = errorCode
                    this.errMsg = errorMsg
                    // Clearing the bean on error means observers see either an error or data,
                    // never both.
                    this.homeBean = null
                }
                dispatch()
            }

            override fun onSuccess(bean: HomeBean?, isLoadFromLocalCache: Boolean) {
                // An error skips this step, so a failed load leaves the "home_data" entry in the
                // auto-start set.
                removeFromAUtoStart()
                log(tag, "load data success, cache: $isLoadFromLocalCache")
                wrapper.apply {
                    this.errMsg = null
                    this.errCode = null
                    this.homeBean = bean
                }
                dispatch()
            }

        }
    }

    private val deviceListUC: ITuyaDeviceListUseCase by lazy {
        TuyaDeviceListBizClient.getManager(MicroContext.getApplication()).deviceListUseCase
    }

    override fun run(bundle: Bundle?) {
        // A null bundle or a missing key falls back to "load2"; any other unknown action does
        // nothing.
        val action = bundle?.getString("action") ?: "load2"
        when (action) {
            "load2" -> {
                // If the service lookup yields null, nothing is requested and the callback never
                // fires.
                val familyService =
                    MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
                familyService?.getHomeDetail(callback, false)
            }
            "load" -> {
                // A null bundle also gives false, so "load" without "useCache" fetches with
                // useCache = false.
                val useCache = bundle?.getBoolean("useCache", false) ?: false
                log(tag, "start loading with cache:$useCache")
                deviceListUC.fetchDeviceList(callback, useCache)
            }
            "update_cache" -> {
                log(tag, "update home data cache")
                dataHub.updateCacheData()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // keeps the UI bean list live data active
        dataHub.uiBeanListLiveData.observeForever { }
    }

    internal fun dispatch() {
        log(tag, "start dispatch home data state")
        // The same wrapper object is passed every time, holding whatever the latest response
        // wrote.
        dispatchDataChange(this.wrapper)
    }

    internal fun removeFromAUtoStart() {
        container.removeFromAutoStart("home_data")
    }
}
