/*
 * Computes grid column counts from an optional integer resource, doubled on pads.
 */
package com.tuya.smart.scene.business.util

import android.content.Context

/**
 * Columns of the scene card grids. A config key names an integer resource of the app that
 * overrides the default for phones; pads show twice as many.
 */
object PadSceneUtil {
    private const val DEFAULT_SPAN_COUNT = 2

    fun getSpanCount(isPad: Boolean, context: Context, configKey: String): Int {
        // getIdentifier returns 0 when no such resource exists; e.g. no resource on a pad gives 2
        // * 2 = 4, and a resource of 3 gives 6.
        val id = context.resources.getIdentifier(configKey, "integer", context.packageName)
        val count = if (id != 0) context.resources.getInteger(id) else DEFAULT_SPAN_COUNT
        return if (isPad) count * 2 else count
    }

    fun getRecommendCardSpanCount(context: Context, isPad: Boolean): Int =
        if (isPad) DEFAULT_SPAN_COUNT * 2 else DEFAULT_SPAN_COUNT
}
