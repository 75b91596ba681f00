/*
 * Mirrors the presenter's check, navigation and alarm-message calls, and adds listener
 * registration plus factories for lifecycle logic.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.api.VisibilityListener

/**
 * The home security entrance of one fragment (home page or scene tab).
 */
interface SecurityApi {
    fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?)

    fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?)

    fun gotoHomeSecurity(context: Context)

    fun gotoHomeSecuritySos(context: Context)

    fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean

    fun registerSecurityIconVisibilityListener(listener: VisibilityListener)

    fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener)

    /**
     * The returned logic is both an ILifecycleListener and an ITabChangedListener, ready to
     * register with the trigger service.
     */
    fun provideHomeSecurityLogic(fragment: Fragment?): AbsHomeSecurityLogic

    /**
     * The fragment may be null; SecuritySceneFragmentLogic, for one, then treats the tab as
     * selected.
     */
    fun provideSceneSecurityLogic(fragment: Fragment?): AbsHomeSecurityLogic
}
