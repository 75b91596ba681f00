/*
 * Holds a process-wide, duplicate-free list of ILifecycleListener objects and turns it into filter
 * objects for one fragment lifecycle event. toFiltrators wraps each registered listener, together
 * with the given activity, fragment and trigger, in a DefaultFiltrator. Callers get one Filtrator
 * per listener, in registration order.
 */
package com.tuya.smart.homepage.trigger.manager

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.DefaultFiltrator
import com.tuya.smart.homepage.trigger.chain.Filtrator

class LifecycleListenerManager private constructor() {
    private val lifecycleListeners = arrayListOf<ILifecycleListener>()

    fun registerLifecycleListener(listener: ILifecycleListener) {
        if (lifecycleListeners.contains(listener).not()) {
            lifecycleListeners.add(listener)
        }
    }

    fun unregisterLifecycleListener(listener: ILifecycleListener) {
        if (lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener)
        }
    }

    /**
     * Builds a fresh list on each call, which is empty when no listener is registered; for
     * example, listeners A then B give DefaultFiltrators for A and then B.
     */
    fun toFiltrators(activity: Activity, fragment: Fragment, trigger: FragmentLifecycleEnum): ArrayList<Filtrator> {
        val list = arrayListOf<Filtrator>()
        lifecycleListeners.forEach { listener ->
            list.add(DefaultFiltrator(activity, fragment, listener, trigger))
        }
        return list
    }

    /**
     * Returns the backing list itself, typed as read-only, so later register or unregister calls
     * show through it.
     */
    fun getLifecycleListenerList(): List<ILifecycleListener> {
        return lifecycleListeners
    }

    fun getHasListener(): Boolean {
        return lifecycleListeners.isNotEmpty()
    }

    companion object Initializer {
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LifecycleListenerManager()
        }
    }
}
