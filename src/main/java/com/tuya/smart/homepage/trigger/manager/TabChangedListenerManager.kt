/*
 * Keeps a process-wide, duplicate-free list of ITabChangedListener objects behind a lazily created
 * singleton INSTANCE; callers register and unregister listeners and read them through
 * getTabChangedListenerList.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

class TabChangedListenerManager private constructor() {

    private val tabChangedListeners = arrayListOf<ITabChangedListener>()

    fun registerTabChangedListener(listener: ITabChangedListener) {
        // The equality check keeps each listener in the list at most once.
        if (!tabChangedListeners.contains(listener)) {
            tabChangedListeners.add(listener)
        }
    }

    fun unregisterTabChangedListener(listener: ITabChangedListener) {
        if (tabChangedListeners.contains(listener)) {
            tabChangedListeners.remove(listener)
        }
    }

    /**
     * Returns the backing list itself, so it reflects later register and unregister calls.
     */
    fun getTabChangedListenerList(): List<ITabChangedListener> {
        return tabChangedListeners
    }

    fun getHasListener(): Boolean {
        return tabChangedListeners.isNotEmpty()
    }


    companion object Initializer {
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TabChangedListenerManager()
        }
    }
}
