/*
 * Forwards events to the StatService that MicroContext finds, looking it up on every call; with
 * none registered, both methods do nothing.
 */
package com.tuya.smart.personal.utils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.statapi.StatService

/**
 * Hands the personal pages' events to the statistics service, when the app has one.
 */
object StatUtils {
    private fun service(): StatService? =
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)

    @JvmStatic
    fun event(eventId: String) {
        service()?.event(eventId)
    }

    @JvmStatic
    fun event(eventId: String, values: Map<String, String>) {
        // The values are copied into a HashMap<String, Any> for eventObjectMap.
        service()?.eventObjectMap(eventId, HashMap<String, Any>(values))
    }
}
