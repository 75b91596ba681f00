/*
 * The two checks take a homeId and answer later through listeners, while the page methods only
 * need a Context.
 */
package com.tuya.smart.homearmed.protection.api

import android.content.Context
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener

/**
 * The home security (arming) module's service: whether a home has it, whether it raises an alarm,
 * and its pages.
 */
abstract class AbsHomeSecurityService : MicroService() {
    abstract fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener)

    abstract fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener)

    abstract fun gotoHomeSecurity(context: Context)

    abstract fun gotoHomeSecuritySos(context: Context)

    /**
     * Answers synchronously, from a pushed message's data map, whether that message is a security
     * alarm of the given home.
     */
    abstract fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean
}
