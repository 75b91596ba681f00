/*
 * Groups the home id, event id and type for the detail-list log query.
 */
package com.tuya.smart.scene.core.domain.log

data class SceneLogDetailListParam(val homeId: Long, val eventId: String, val type: Long)
