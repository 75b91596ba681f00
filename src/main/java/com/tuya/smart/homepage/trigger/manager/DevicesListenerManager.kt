/*
 * Keeps one process-wide, duplicate-free list of DevicesListener objects, with every access
 * guarded by the same monitor. Callers add and remove listeners through register and unregister,
 * and act on the whole list through handleDevicesListenerList. That method runs the handle's code
 * while the lock is held, so the list cannot change under it.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.DevicesListener
import com.tuya.smart.homepage.trigger.api.listener.DevicesListenerHandle

class DevicesListenerManager private constructor() {

    private val devicesListeners = arrayListOf<DevicesListener>()
    /**
     * The manager itself is the monitor, so all methods below lock on one object.
     */
    private val lock = this

    /**
     * Hands over the mutable backing list itself, and any register or unregister call from another
     * thread waits until the handle returns.
     */
    fun handleDevicesListenerList(devicesListenerHandle: DevicesListenerHandle) {
        synchronized(lock) {
            devicesListenerHandle.handleDevicesListener(devicesListeners)
        }
    }

    fun registerDevicesListener(listener: DevicesListener) {
        synchronized(lock) {
            // The contains check compares with equals, so registering the same listener twice
            // leaves one entry.
            if (!devicesListeners.contains(listener)) {
                devicesListeners.add(listener)
            }
        }
    }

    fun unregisterDevicesListener(listener: DevicesListener) {
        synchronized(lock) {
            if (devicesListeners.contains(listener)) {
                devicesListeners.remove(listener)
            }
        }
    }

    fun getHasListener(): Boolean {
        synchronized(lock) {
            return devicesListeners.isNotEmpty()
        }
    }

    @Deprecated("this function is deprecated!")
    fun getDevicesListenerList(): List<DevicesListener> {
        synchronized(lock) {
            return devicesListeners
        }
    }

    companion object Initializer {
        /**
         * The first access builds the single instance under a lock, so all threads share one
         * manager.
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DevicesListenerManager()
        }
    }
}
