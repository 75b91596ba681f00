package com.tuya.samrt.scene.condition.geofencing

import com.tuya.smart.scene.model.constant.GeofencingType

/**
 * One row of the geofence screen: arriving or leaving, its name resource, and whether it is chosen.
 */
data class GeofencingMode(
    val type: GeofencingType,
    val geofencingName: Int,
    val checked: Boolean
)
