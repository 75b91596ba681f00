/*
 * Hands out a HomePageMenuPlugin from obtain and forwards menu, navigation and entrance-check
 * calls to it. obtain also registers a login callback with the login event service found through
 * MicroContext and attaches a lifecycle observer to the fragment. That observer's onDestroy drops
 * the plugin and unregisters the callback, so forwarding calls do nothing before obtain and after
 * the fragment is destroyed. Visibility methods bypass the plugin and use the shared
 * HomeMenuManager.data map keyed by menu name.
 */
package com.tuya.smart.homepage.menu

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.homepage.menu.api.AbsHomeMenuLogic
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.tuya.smart.homepage.menu.api.HomePageMenuApi
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper

class HomePageMenuService : AbsHomePageMenuService() {
    private var homePageMenuApi: HomePageMenuApi? = null

    /**
     * Built once and reused, so the instance that obtain registers is the same one onDestroy
     * unregisters.
     */
    private val loginCallback: LoginCallback by lazy {
        LoginCallback(this)
    }

    /**
     * One lazily created observer, shared by every fragment passed to obtain.
     */
    private val lifecycleListener by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                homePageMenuApi = null
                (MicroContext.findServiceByInterface(AbsLoginEventService::class.java.name)
                        as? AbsLoginEventService)?.unregisterLoginEventCallbacks(loginCallback)
            }
        }
    }

    override fun onDestory() {

    }

    override fun obtain(fragment: Fragment): HomePageMenuApi {
        homePageMenuApi = HomePageMenuPlugin(fragment)
        (MicroContext.findServiceByInterface(AbsLoginEventService::class.java.name)
                as? AbsLoginEventService)?.registerLoginEventCallbacks(loginCallback)
        fragment.lifecycle.addObserver(lifecycleListener)
        // The !! is needed because a var property cannot be smart-cast, even though it was just
        // assigned.
        return homePageMenuApi!!
    }

    override fun provideHomePageMenuLogic(fragment: Fragment): AbsHomeMenuLogic? =
            homePageMenuApi?.provideHomePageMenuLogic(fragment)

    /**
     * A name with no entry in HomeMenuManager.data is ignored here and in observerOn.
     */
    override fun removeObserver(name: String, observer: Observer<Boolean>) {
        HomeMenuManager.data[name]?.removeObserver(observer)
    }

    override fun observerOn(name: String, lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        HomeMenuManager.data[name]?.observe(lifecycleOwner, observer)
    }


    /**
     * False when the name has no entry or its entry's value is null.
     */
    override fun getMenuVisibility(name: String): Boolean =
            HomeMenuManager.data[name]?.value ?: false

    override fun checkHomeMenuEntrance(homeId: Long) {
        homePageMenuApi?.checkHomeMenuEntrance(homeId)
    }

    override fun clearCurrentMenu() {
        homePageMenuApi?.clearCurrentMenu()
    }

    override fun gotoHomeEnergyManagement(context: Context) {
        homePageMenuApi?.gotoHomeEnergyManagement(context)
    }

    override fun gotoHomeElectionGateway(context: Context) {
        homePageMenuApi?.gotoHomeElectionGateway(context)
    }

    override fun gotoHomeSecurity(context: Context) {
        homePageMenuApi?.gotoHomeSecurity(context)
    }

    override fun gotoHomeMutliIpcPage(context: Context) {
        homePageMenuApi?.gotoHomeMutliIpcPage(context)
    }
}
