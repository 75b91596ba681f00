/*
 * Turns a scene's geofence condition into add or remove calls on the scene service's extension,
 * acting only on the first such condition and doing nothing for a null list or when none is found.
 */
package com.tuya.smart.scene.repository.util

import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.condition.SceneCondition

internal object GeofenceUtil {

    // Entity type 10 marks the geofence condition of a scene
    fun switchGeofence(
        conditions: List<SceneCondition>?,
        sceneService: ISceneService,
        enable: Boolean
    ) {
        conditions?.firstOrNull { it.entityType == 10 }?.also {
            if (enable) {
                sceneService.extService().addGeofence(it)
            } else {
                sceneService.extService().removeGeofence(it.entityId ?: "")
            }
        }
    }

    /**
     * Removes regardless of the enabled state.
     */
    fun removeGeofence(conditions: List<SceneCondition>?, sceneService: ISceneService) {
        conditions?.firstOrNull { it.entityType == 10 }?.also {
            sceneService.extService().removeGeofence(it.entityId)
        }
    }
}
