/*
 * HomepageTriggerServiceImpl's handle copies the list, then calls each DevicesListener.
 */
package com.tuya.smart.homepage.trigger.api.listener

/**
 * Works on the registered devices listeners while DevicesListenerManager holds its lock.
 */
interface DevicesListenerHandle {
    fun handleDevicesListener(listeners: List<DevicesListener>)
}
