/*
 * Connects device activation events and panel opening on the home page. While the activity lives,
 * the block listens on the event bus for control-panel events and installs an activator listener.
 * Both paths go through handleConfigEvent, which asks the home logic service to execute the block
 * named "DevControlPanelEventModel", matching this block's name and the "_gwId_" key that run
 * reads. run then opens the device panel through the panel caller service.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.base.BaseEventBusLogicBlock
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.syteno.stencil.event.type.DevControlPanelEventModel

class HomeActivatorBlock(private val activity: FragmentActivity) : BaseEventBusLogicBlock(activity, "DevControlPanelEventModel") {

    /**
     * Looked up on the first call to run, not at construction.
     */
    private val panelCallerService by lazy {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    /**
     * Main-looper handler that delays opening the panel after activation.
     */
    internal val handler by lazy { Handler(Looper.getMainLooper()) }
    private val activatorListener by lazy {
        object : ITuyaDeviceActiveListener {

            override fun onOpenDevicePanel(devId: String?) {
                // Opens the panel 400 ms later on the main thread, with no extra bundle.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        handleConfigEvent(devId, null)
                    }
                }, 400)
            }

            override fun onDevicesAdd(deviceIds: MutableList<String>?) {
                log("HomeActivatorBlock", "onDevicesAdd")
                // Each device callback forwards to the device service if it is registered, then
                // refreshes the home data cache.
                MicroContext.findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)?.also {
                    it.onDevicesAdd(deviceIds, false)
                }
                updateCache()
            }

            override fun onRoomDataUpdate() {
                log("HomeActivatorBlock", "onRoomDataUpdate")
                MicroContext.findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)?.also {
                    // Same call with an empty id list and the flag set to true.
                    it.onDevicesAdd(mutableListOf(), true)
                }
                updateCache()
            }
        }
    }

    /**
     * Puts the gateway id under "_gwId_" and then adds any extras, so a "_gwId_" key inside info
     * overwrites the id passed in.
     */
    internal fun handleConfigEvent(gwId: String?, info: Bundle?) {
        L.d("DeviceControlBlock", "receive control event => $gwId")
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
                ?.let {
            it.executeBlock("DevControlPanelEventModel", Bundle().apply {
                putString("_gwId_", gwId)
                info?.also {
                    this@apply.putAll(info)
                }
            })
        }
    }

    /**
     * Asks the "home_data" block to refresh its cache with action "update_cache".
     */
    private fun updateCache() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
                ?.let {
            it.executeBlock("home_data", Bundle().apply {
                putString("action", "update_cache")
            })
        }
    }

    /**
     * The listener is set after super registers the block on the bus; onDestroy sets it back to
     * null.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        TuyaDeviceActivatorManager.setListener(activatorListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        TuyaDeviceActivatorManager.setListener(null)
    }

    /**
     * Event bus entry point: takes the gateway id and extras from the event and routes them the
     * same way as activator callbacks.
     */
    fun onEventMainThread(event: DevControlPanelEventModel) {
        handleConfigEvent(event.gwId, event.extraInfo)
    }

    /**
     * If params is null, a null gateway id is passed to the panel caller.
     */
    override fun run(params: Bundle?) {
        L.d("DeviceControlBlock", "open panel")
        panelCallerService.goPanelWithCheckAndTip(activity, params?.getString("_gwId_"), params)
    }
}
