/*
 * Turns a "device_group_created" event into one delayed, main-thread run of DeviceGroupRunnable.
 * onEvent stores the event's group id in gid and reschedules the runner one second later,
 * replacing any run still pending. The runner is built with this block, and gid and
 * panelCallerService are readable outside the class. onDestroy drops a pending run, and onPause
 * cancels the panel caller service.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.base.BaseEventBusLogicBlock
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.syteno.stencil.event.type.GroupDeviceJumpEventModel

class DeviceGroupBlock(val activity: Activity, lifecycleOwner: LifecycleOwner) : BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Resolved on first access only. If both the panel caller service and the custom panel service
     * are found, the custom panel's first-click deal is inserted into the panel caller with the
     * flag true. The panel caller service is returned even when the custom panel service is
     * missing.
     */
    internal val panelCallerService: AbsPanelCallerService? by lazy {
        val service = MicroContext.findServiceByInterface(AbsPanelCallerService::class.java.name) as? AbsPanelCallerService
        service?.let {
            (MicroContext.findServiceByInterface(AbsCustomPanelService::class.java.name) as? AbsCustomPanelService)
                    ?.apply {
                        it.insertFirstClickDeal(true, generateFirstDeviceClickDeal())
                    }
        }
        service
    }

    private val runner by lazy {
        DeviceGroupRunnable(this)
    }

    var gid: Long = 0L

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing the pending runner keeps it from firing after this block is destroyed.
        handler.removeCallbacks(runner)
    }

    fun onEvent(event: GroupDeviceJumpEventModel) {
        log("DeviceGroupBlock", "receive group created event")
        gid = event.groupId
        // Removing before posting collapses bursts. Events at 0 ms and 400 ms give a single run at
        // 1400 ms, which sees the second event's gid.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 1000L)
    }

    override fun run(bundle: Bundle?) {

    }

    override fun onPause(owner: LifecycleOwner) {
        panelCallerService?.cancel()
    }

}
