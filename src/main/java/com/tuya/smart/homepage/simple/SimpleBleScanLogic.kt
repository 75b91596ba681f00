/*
 * Listens for the "start_auto_scan" key on the common logic service, bound to the fragment's
 * lifecycle, once addListener is called.
 */
package com.tuya.smart.homepage.simple

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.VisibleContainer

class SimpleBleScanLogic(
    internal val fragment: Fragment,
    internal val deviceReady: DeviceReady
) {
    /**
     * Created lazily on first use and then reused, so every registration passes the same observer
     * instance.
     */
    private val callback: Observer<Boolean> by lazy {
        BleScanObserver(this)
    }

    fun addListener() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.addDataObserver("start_auto_scan", callback, fragment)
    }

    /**
     * The default DeviceReady pops the discover manager's response view, but only when the
     * fragment is a VisibleContainer that is currently visible. Otherwise it does nothing.
     */
    constructor(fragment: Fragment) : this(fragment,  object : DeviceReady {
        override fun onDeviceReady() {
            if(fragment is VisibleContainer){
                if (fragment.isContainerVisible) {
                    TuyaDeviceActivatorManager.getDiscoverManager().popResponseView(fragment.activity)
                }
            }
        }
    })
}
