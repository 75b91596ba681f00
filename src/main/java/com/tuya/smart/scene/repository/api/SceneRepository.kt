/*
 * Declares scene list and scene edit operations for one relation. It offers Flow-based reads,
 * suspending reads and writes, and Db-suffixed calls that change single scenes, including plain
 * and timed enabling, sorting, and saving or dismissing recommended scenes. Results vary: some
 * return plain values, some nullable ones, and deletes emit Result values through Flows.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.ext.CountLimit
import com.tuya.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow

interface SceneRepository {
    /**
     * Returns a Flow rather than suspending, so callers collect updates for the relation instead
     * of getting one list.
     */
    fun getSimpleSceneAll(relationId: Long): Flow<List<NormalScene>>

    suspend fun getSimpleScene(relationId: Long, sceneId: String): NormalScene?

    suspend fun enableAutomationWithTime(sceneId: String, time: Int): Result<Boolean?>

    /**
     * isForce is a flag the caller must set explicitly. The result is nullable.
     */
    suspend fun getSceneDetail(relationId: Long, sceneId: String, isForce: Boolean): NormalScene?

    suspend fun getSceneAll(relationId: Long): List<NormalScene>

    suspend fun getCountLimit(relationId: Long): CountLimit?

    suspend fun getSceneALlMemberCache(relationId: Long): List<NormalScene>

    /**
     * Returns Unit. The simple list is reached through getSimpleSceneAll's Flow, not through this
     * call.
     */
    suspend fun refreshSimpleSceneAll(relationId: Long)

    suspend fun getSimpleSceneAllByDevice(
        relationId: Long,
        deviceId: String
    ): List<NormalScene>

    /**
     * Has the same signature as getSimpleSceneAllByDevice, so only the method chosen decides which
     * source is used.
     */
    suspend fun getSimpleSceneAllByDeviceFromRemote(
        relationId: Long,
        deviceId: String
    ): List<NormalScene>

    /**
     * Deletion comes back as a Flow of Result, so success and failure are both collected values,
     * not thrown exceptions.
     */
    fun deleteScene(sceneId: String): Flow<Result<Boolean>>

    suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean

    suspend fun sortSceneList(relationId: Long, sceneIds: List<String>): Boolean

    /**
     * Takes a list of ids and emits one Result for the whole batch, not one per scene.
     */
    fun deleteBatchScene(relationId: Long, sceneIds: List<String>): Flow<Result<Boolean>>

    /**
     * Emits pairs of a SceneType and a Boolean.
     */
    fun getSceneTab(): Flow<Pair<SceneType, Boolean>>

    /**
     * sceneData may be null. The Boolean result reports the outcome to the caller.
     */
    suspend fun handleDislikeRecommendSceneData(
        relationId: Long,
        sceneId: String,
        sceneData: NormalScene?
    ): Boolean

    suspend fun saveRecommendScene(
        relationId: Long,
        sceneId: String,
        sceneData: NormalScene?
    ): Boolean

    /**
     * Has the same arguments as switchAutomation but returns no Boolean.
     */
    suspend fun switchDbAutomation(sceneId: String, enable: Boolean)

    suspend fun deleteDbScene(sceneId: String)

    /**
     * Two layers of null are possible: the Result's list may be null, and so may each scene in it.
     */
    suspend fun getRemoteSimpleSceneAll(relationId: Long): Result<List<NormalScene?>?>

    /**
     * Takes a non-null scene and returns a nullable one, so callers must handle a null even when
     * the input was present.
     */
    suspend fun saveEditScene(relationId: Long, sceneData: NormalScene): NormalScene?

}
