/*
 * Wraps the scene and location DAOs of SceneDataBase in small helpers and keeps geofence
 * registrations in step with stored scenes. Writes that touch a scene's conditions or enabled
 * state first read the stored row and pass its conditions to GeofenceUtil. The object holds no
 * state: every call takes the database and, where needed, the ISceneService.
 */
package com.tuya.smart.scene.repository.util

import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.repository.db.LocationEntity
import com.tuya.smart.scene.repository.db.SceneDataBase
import com.tuya.smart.scene.repository.db.SceneEntity
import com.tuya.smart.scene.repository.repository.mapToEntity
import kotlinx.coroutines.flow.Flow

internal object DBUtil {

    fun getDbSceneAll(
        relationId: String,
        sceneDb: SceneDataBase
    ): Flow<List<SceneEntity>?> = sceneDb.sceneFtsDao().searchAllScenes(relationId)


    fun getAllScenesInDb(
        relationId: String,
        sceneDb: SceneDataBase
    ): List<SceneEntity>? = sceneDb.sceneFtsDao().getAllScenes(relationId)

    fun getDbCityAll(
        countryCode: String,
        sceneDb: SceneDataBase
    ): List<LocationEntity>? = sceneDb.locationFstDao().searchAllLocation(countryCode)

    fun getDbScene(
        sceneId: String,
        sceneDb: SceneDataBase
    ): NormalScene? {
        // Maps the stored entity to NormalScene; null when no row has this id.
        return sceneDb.sceneFtsDao().searchScene(sceneId)?.let {
            it.mapToNormalScene()
        }
    }

    /**
     * Reads the scene before deleting it, since its conditions are needed to drop the geofence.
     */
    fun deleteDbScene(
        sceneId: String,
        sceneDb: SceneDataBase,
        sceneService: ISceneService
    ) {
        getDbScene(sceneId, sceneDb)?.let {
            GeofenceUtil.removeGeofence(it.conditions, sceneService)
        }
        sceneDb.sceneFtsDao().deleteScene(sceneId)
    }

    fun deleteDbSceneAll(relationId: String, sceneDb: SceneDataBase) {
        sceneDb.sceneFtsDao().deleteAll(relationId)
    }

    /**
     * Geofences are removed per scene, then the rows go in one batch call; ids with no stored row
     * are still passed to it.
     */
    fun deleteBatchDbScene(
        sceneIds: List<String>,
        sceneDb: SceneDataBase,
        sceneService: ISceneService
    ) {
        sceneIds.forEach { sceneId ->
            getDbScene(sceneId, sceneDb)?.let {
                GeofenceUtil.removeGeofence(it.conditions, sceneService)
            }
        }
        sceneDb.sceneFtsDao().deleteBatchScene(sceneIds)
    }

    /**
     * The geofence is switched on every call, but the row is rewritten only when the stored flag
     * differs.
     */
    fun modifyDbScene(
        sceneId: String,
        enable: Boolean,
        sceneDb: SceneDataBase,
        sceneService: ISceneService
    ) {
        sceneDb.sceneFtsDao().searchScene(sceneId)?.also {
            GeofenceUtil.switchGeofence(it.conditions, sceneService, enable)
            if (it.enabled != enable) {
                it.enabled = enable
                sceneDb.sceneFtsDao().insert(it)
            }
        }
    }


    fun saveCity(countryCode: String, cits: List<LocationCity>, sceneDb: SceneDataBase) {
        sceneDb.locationFstDao().insertAll(cits.map { it.mapToEntity(countryCode) })
    }

    /**
     * An existing row loses its geofence, then is replaced if its scene type changed or updated in
     * place otherwise; the geofence is then set from the new scene's conditions and enabled flag.
     */
    fun saveDetailScene(
        relationId: Long,
        normalScene: NormalScene,
        sceneDb: SceneDataBase,
        sceneService: ISceneService
    ) {
        sceneDb.sceneFtsDao().searchScene(normalScene.id)
            ?.also { localScene ->
                GeofenceUtil.removeGeofence(localScene.conditions, sceneService)
                if (localScene.sceneType() != normalScene.sceneType()) {
                    deleteDbScene(localScene.sceneId ?: "", sceneDb, sceneService)
                    // New rows get one below the smallest stored position for the relation, e.g. a
                    // minimum of 3 gives 2.
                    val maxSort =
                        sceneDb.sceneFtsDao().searchMinPosition(relationId.toString()) - 1
                    sceneDb.sceneFtsDao().insert(normalScene.mapToEntity(maxSort))
                } else {
                    localScene.updateFields(normalScene)
                    sceneDb.sceneFtsDao().insert(localScene)
                }
                GeofenceUtil.switchGeofence(
                    normalScene.conditions,
                    sceneService,
                    normalScene.isEnabled
                )
            } ?: run {
            GeofenceUtil.switchGeofence(normalScene.conditions, sceneService, normalScene.isEnabled)
            val maxSort =
                sceneDb.sceneFtsDao().searchMinPosition(relationId.toString()) - 1
            sceneDb.sceneFtsDao().insert(normalScene.mapToEntity(maxSort))
        }
    }
}
