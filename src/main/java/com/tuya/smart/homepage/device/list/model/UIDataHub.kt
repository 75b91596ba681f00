/*
 * Bridges home loads to the home page's items. A MediatorLiveData re-emits FamilyHomeDataManager's
 * item list. Only while that mediator has active observers is an observer for the "home_data" key
 * registered with the common logic service, and each home delivered there is handed to
 * analysisData; updateCacheData calls analysisData with no home instead.
 */
package com.tuya.smart.homepage.device.list.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * While its live list is observed, each home loaded by "home_data" is mapped to items.
 */
internal class UIDataHub : IUIDataHub {

    /**
     * CopyOnWriteArrayList lets a family change clear this list while it is being iterated
     * elsewhere, without a ConcurrentModificationException.
     */
    private val uiBeans: MutableList<HomeItemUIBean> = CopyOnWriteArrayList()

    /**
     * A wrapper without a home is ignored.
     */
    private val homeDataObserver = Observer<HomeDataWrapper> { wrapper ->
        wrapper.homeBean?.let { FamilyHomeDataManager.getInstance().analysisData(it, null) }
    }

    private val liveData: MediatorLiveData<List<HomeItemUIBean>> = object : MediatorLiveData<List<HomeItemUIBean>>() {
        // Called when the first active observer arrives; super.onActive plugs in the added source.
        override fun onActive() {
            super.onActive()
            logicService()?.addDataObserver("home_data", homeDataObserver)
        }

        // Called when the last active observer leaves, so home loads stop reaching analysisData
        // for an unwatched list.
        override fun onInactive() {
            super.onInactive()
            logicService()?.removeDataObserver("home_data", homeDataObserver)
        }
    }.apply {
        addSource(FamilyHomeDataManager.getInstance().uiBeanListLiveData) { value = it }
    }

    /**
     * Looked up on every call; with no service registered, adding or removing the observer is
     * skipped.
     */
    private fun logicService(): AbsHomeCommonLogicService? =
        MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name)

    override fun getUIBeanList(): MutableList<HomeItemUIBean> = uiBeans

    override fun getUiBeanListLiveData(): LiveData<List<HomeItemUIBean>> = liveData

    override fun updateCacheData() {
        FamilyHomeDataManager.getInstance().analysisData(null, null)
    }
}
