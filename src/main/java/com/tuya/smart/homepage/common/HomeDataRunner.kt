/*
 * Runnable that logs, adds "home_data" to the container's auto-start blocks and fires the block
 * once through the container's event manager; each run repeats both steps in that order.
 */
package com.tuya.smart.homepage.common

import com.tuya.smart.homepage.api.log

/**
 * Loads the home data when no home fragment has done so: "home_data" joins the auto-start blocks
 * (so a failed load is tried again on the next start or network recovery) and is fired once now.
 */
internal class HomeDataRunner(private val container: HomeCommonLogicContainer) : Runnable {
    override fun run() {
        log(container.TAG, "auto start home_data")
        container.addAutoStart("home_data")
        container.eventManager.fire("home_data")
    }
}
