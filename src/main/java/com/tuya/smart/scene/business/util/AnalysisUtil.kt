/*
 * Keeps no state: each event becomes one debug line under the SceneAnalysis tag.
 */
package com.tuya.smart.scene.business.util

import android.util.Log

/**
 * Usage events of the scene screens. No analytics service is bound in this app, so an event is
 * only written to the log.
 */
object AnalysisUtil {
    private const val TAG = "SceneAnalysis"

    /**
     * Null params are logged as an empty map, so an event without fields shows as its id followed
     * by "{}".
     */
    fun eventMap(eventId: String, params: Map<String, *>? = null) {
        Log.d(TAG, "$eventId ${params ?: emptyMap<String, Any>()}")
    }

    /** an event with one field */
    fun eventMap(eventId: String, key: String, value: Any?) = eventMap(eventId, mapOf(key to value))
}
