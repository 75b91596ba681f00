/*
 * Watches the "device_limit" key on the common logic service and then requests its current value
 * by running the block with action "get". removeObserver detaches the same lazily created callback
 * instance.
 */
package com.tuya.smart.homepage.simple

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService

class SimpleMaxAllowDeviceNumLogic(private val lifecycleOwner: LifecycleOwner?) {
    private val callback: Observer<Int> by lazy {
        MaxAllowNumObserver(this@SimpleMaxAllowDeviceNumLogic)
    }

    /**
     * Starts at 0, and nothing in this class assigns it.
     */
    var maxAllowNum: Int = 0


    fun addMaxAllowNumChangeListener() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.also {
                // A null owner registers without lifecycle binding. removeObserver is the only
                // detach this class offers for that case.
                if (lifecycleOwner == null) {
                    it.addDataObserver("device_limit", callback)
                } else {
                    it.addDataObserver("device_limit", callback, lifecycleOwner)
                }
                it.executeBlock("device_limit", Bundle().apply {
                    putString("action", "get")
                })
            }
    }

    fun removeObserver() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.removeDataObserver("device_limit", callback)
    }

}
