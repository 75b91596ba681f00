/*
 * Implements the common logic service by forwarding each call to one lazily created
 * HomePageLogicManager. Handlers, logic blocks, observers and auto-start types registered here
 * therefore all land in the same manager that every home activity's container attaches to.
 */
package com.tuya.smart.homepage.common

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.EventHandler

class HomeCommonServiceImpl : AbsHomeCommonLogicService() {

    private val tag = HomeCommonServiceImpl::class.java.simpleName

    private val eventManager by lazy {
        HomePageLogicManager()
    }

    /**
     * Runs inline when already on the main thread and otherwise posts to the UI executor, so the
     * work may finish after the caller returns.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            ThreadEnv.ui().execute(runnable)
        }
    }

    override fun addAutoStart(vararg name: String) {
        eventManager.addAutoStart(*name)
    }

    override fun removeAutoStart(vararg name: String) {
        eventManager.removeFromAutoStart(*name)
    }

    override fun addEventHandler(type: String, handler: EventHandler) {
        eventManager.register(type, handler)
    }

    override fun removeEventHandler(type: String, handler: EventHandler) {
        eventManager.unregister(type, handler)
    }

    override fun executeBlock(blockName: String, bundle: Bundle?) {
        eventManager.fire(blockName, bundle)
    }

    override fun addLogic(logic: BaseLogicBlock) {
        // A logic block is registered as an ordinary event handler under its own blockName.
        eventManager.register(logic.blockName, logic)
    }

    override fun <T : Any?> addDataObserver(blockName: String, observer: Observer<T>) {
        eventManager.addDataObserver(blockName, observer)
    }

    override fun <T : Any?> removeDataObserver(blockName: String, observer: Observer<T>) {
        eventManager.removeDataObserver(blockName, observer)
    }

    override fun onHomeActivityCreated(fragmentActivity: FragmentActivity) {
        // The container is not stored here; its init registers it with the manager, the activity
        // lifecycle and the event bus, and those references keep it reachable.
        HomeCommonLogicContainer(fragmentActivity, eventManager)
    }

    override fun <T : Any?> addDataObserver(blockName: String, observer: Observer<T>, lifecycleOwner: LifecycleOwner) {
        // The three-argument form passes onlyResume as false; wrapping and adding happen on the
        // main thread.
        runOnMainThread(Runnable {
            eventManager.addDataObserver(blockName, LifecycleAwareObserver(blockName, observer, lifecycleOwner, false))
        })
    }

    override fun <T : Any?> addDataObserver(blockName: String, observer: Observer<T>, lifecycleOwner: LifecycleOwner, onlyResume: Boolean) {
        runOnMainThread(Runnable {
            eventManager.addDataObserver(blockName, LifecycleAwareObserver(blockName, observer, lifecycleOwner, onlyResume))
        })
    }
}
