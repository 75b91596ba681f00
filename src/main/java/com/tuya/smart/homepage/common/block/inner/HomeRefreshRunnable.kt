/*
 * A Runnable so the refresh can be posted; running it dispatches a data change of 0 through the
 * block.
 */
package com.tuya.smart.homepage.common.block.inner

/**
 * Tells the "home_refresh" observers (on the main thread) that the home page is to be refreshed.
 */
internal class HomeRefreshRunnable(private val block: HomeRefreshBlock) : Runnable {
    override fun run() {
        block.dispatchDataChange(0)
    }
}
