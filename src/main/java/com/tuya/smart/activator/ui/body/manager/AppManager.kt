/*
 * One shared instance keeps the open activities: pushActivity adds, popActivity removes, and
 * finishAllActivity finishes those not already finishing and empties the list.
 */
package com.tuya.smart.activator.ui.body.manager

import android.app.Activity

/**
 * The pairing screens that are open, so that the whole pairing flow can be closed at once.
 */
class AppManager private constructor() {

    private val activities = mutableListOf<Activity>()

    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    fun popActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivity() {
        // Loops over a copy, so the list may change while screens finish.
        activities.toList().forEach {
            if (!it.isFinishing) {
                it.finish()
            }
        }
        // Cleared at once; a later popActivity for these screens finds nothing and does nothing.
        activities.clear()
    }

    companion object {
        private val inst = AppManager()

        @JvmStatic
        fun getInst(): AppManager = inst
    }
}
