/*
 * activity may be null on either call; SecuritySceneFragmentLogic only flips a flag here.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

/**
 * Told when the home tab is entered or left.
 */
interface ITabChangedListener {
    fun onTabEnter(activity: Activity?)

    fun onTabLeave(activity: Activity?)
}
