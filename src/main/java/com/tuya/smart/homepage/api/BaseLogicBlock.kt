/*
 * Base for a home-page logic block that is also an EventHandler. handle() runs the subclass's
 * run() and then returns whether dispatch should continue. A block must be constructed on the main
 * thread and observes its lifecycle owner from construction. When that owner is destroyed, the
 * block stops observing and unregisters from AbsHomeCommonLogicService under blockName. Dispatch
 * continues and priority is -1 until setCustomBehavior changes both.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle
import android.os.Looper

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseLogicBlock(lifecycleOwner: LifecycleOwner, val blockName: String) :
    SimpleLifecycleWrapper(), EventHandler {

    private var proceed: Boolean
    private var priority: Int

    init {

        // Fails before registering as a lifecycle observer, so an off-thread block never gets
        // attached.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw IllegalStateException("Block must be created on the main thread")
        }

        lifecycleOwner.lifecycle.addObserver(this)

        proceed = true
        priority = -1
    }

    override fun handle(bundle: Bundle?): Boolean {
        run(bundle)
        return proceed
    }

    override fun onDestroy(owner: LifecycleOwner) {
        log("BaseLogicBlock", "owner destroy, remove self:" + this::class.java.name)
        owner.lifecycle.removeObserver(this)
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.removeEventHandler(blockName, this)
    }

    abstract fun run(bundle: Bundle?)

    override fun priority(): Int {
        return priority
    }

    fun setCustomBehavior(proceed: Boolean, priority: Int) {
        this.proceed = proceed
        this.priority = priority
    }

}
