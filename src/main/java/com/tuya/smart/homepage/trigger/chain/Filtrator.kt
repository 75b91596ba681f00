/*
 * HomepageTriggerServiceImpl runs filter() on each one toFiltrators returns.
 */
package com.tuya.smart.homepage.trigger.chain

/**
 * One step of a lifecycle dispatch: passes the step on to one listener.
 */
interface Filtrator {
    fun filter()
}
