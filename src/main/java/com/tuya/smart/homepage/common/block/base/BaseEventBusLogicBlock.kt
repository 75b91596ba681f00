/*
 * Registers the block on the SDK event bus when its lifecycle owner is created, and unregisters it
 * on destroy before the parent teardown runs, so subclasses get bus events only while alive.
 */
package com.tuya.smart.homepage.common.block.base

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.sdk.TuyaSdk

abstract class BaseEventBusLogicBlock(lifecycleOwner: LifecycleOwner, blockName: String) : BaseLogicBlock(lifecycleOwner, blockName) {

    override fun onCreate(owner: LifecycleOwner) {
        log(javaClass.name, "register")
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        TuyaSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }
}
