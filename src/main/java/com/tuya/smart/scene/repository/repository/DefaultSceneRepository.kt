/*
 * Keeps a local scene database in step with a remote scene service and turns each callback-style
 * service call into a suspending function through suspendCoroutine and IResultCallback. Most
 * writes go to the remote service first and touch the database through DBUtil only after the
 * service reports true. Reads come from the database: flows from DBUtil are mapped to NormalScene,
 * and detail reads go remote only when the cached row lacks full data or a refresh is forced. A
 * full refresh also removes and re-registers geofences through GeofenceUtil. After a scene is
 * saved, a conflated channel carries the latest scene type and flag to whoever collects
 * getSceneTab.
 */
package com.tuya.smart.scene.repository.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.sceneTypeArray
import com.tuya.smart.scene.model.ext.CountLimit
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import com.tuya.smart.scene.repository.api.SceneRepository
import com.tuya.smart.scene.repository.db.SceneDataBase
import com.tuya.smart.scene.repository.db.SceneEntity
import com.tuya.smart.scene.repository.util.DBUtil
import com.tuya.smart.scene.repository.util.GeofenceUtil

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class DefaultSceneRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context
) : SceneRepository {
    /**
     * CONFLATED keeps only the newest pair, so trySend never suspends and replaces any value not
     * yet received; a collector that starts late sees just the last tab change.
     */
    private val _sceneTab = Channel<Pair<SceneType, Boolean>>(Channel.Factory.CONFLATED)

    /**
     * receiveAsFlow hands each value to a single collector, so two collectors split the values
     * between them rather than each getting all of them.
     */
    override fun getSceneTab() = _sceneTab.receiveAsFlow()
    /**
     * A null entity list from the database is emitted as an empty list, so collectors never
     * receive null.
     */
    override fun getSimpleSceneAll(relationId: Long): Flow<List<NormalScene>> =
        DBUtil.getDbSceneAll(relationId.toString(), sceneDb).map { entities -> entities.orEmpty().map { it.mapToNormalScene() } }

    /**
     * On a failed remote fetch nothing is changed and the cached scenes stay as they were. On
     * success, every old scene's geofences are removed before the rows are deleted, because the
     * conditions needed for removal live only in those rows.
     */
    override suspend fun refreshSimpleSceneAll(relationId: Long) {
        val sceneAllResult = getRemoteSimpleSceneAll(relationId)
        if (sceneAllResult.succeeded) {
            val oldScenes = DBUtil.getAllScenesInDb(relationId.toString(), sceneDb)
            oldScenes?.let { oldSceneList ->
                oldSceneList.forEach {
                    GeofenceUtil.removeGeofence(it.conditions, sceneService)
                }
            }
            DBUtil.deleteDbSceneAll(relationId.toString(), sceneDb)
            // Scenes are split by whether they have conditions; only the ones with conditions go
            // through GeofenceUtil, and each is passed its own isEnabled state.
            val needAddGeofence = sceneAllResult.data?.filter { it.conditions.isNullOrEmpty().not() }
            val noGeofenceScenes = sceneAllResult.data?.filter { it.conditions.isNullOrEmpty() }
            val sceneEntities = mutableListOf<SceneEntity>()
            noGeofenceScenes?.forEachIndexed { i, it -> sceneEntities.add(it.mapToEntity(i)) }
            needAddGeofence?.forEachIndexed { i, it ->
                GeofenceUtil.switchGeofence(it.conditions, sceneService, it.isEnabled)
                sceneEntities.add(it.mapToEntity(i))
            }
            // The insert is skipped for an empty list, so an empty remote result leaves this
            // relation's table cleared.
            if (sceneEntities.isNotEmpty()) sceneDb.sceneFtsDao().insertAll(sceneEntities)
        }
    }

    /**
     * A cold flow that runs the delete only when collected. If the service returns false, the flow
     * completes without emitting anything; a service error is emitted as Result.Error instead of
     * being thrown.
     */
    override fun deleteScene(sceneId: String): Flow<Result<Boolean>> = flow {
        try {
            if (deleteSceneData(sceneId)) {
                DBUtil.deleteDbScene(sceneId, sceneDb, sceneService)
                emit(Result.Success(true))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * A null success result counts as false. onError drops errorCode and keeps only the message.
     * The service must call back exactly once, because a second resume throws
     * IllegalStateException.
     */
    private suspend fun deleteSceneData(sceneId: String) = suspendCoroutine<Boolean> { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().deleteScene(sceneId, callback)
    }

    /**
     * Same contract as deleteScene, applied to a list of ids under one relation; the cached rows
     * are removed only after the remote batch call returns true.
     */
    override fun deleteBatchScene(relationId: Long, sceneIds: List<String>): Flow<Result<Boolean>> = flow {
        try {
            if (deleteBatchSceneData(relationId, sceneIds)) {
                DBUtil.deleteBatchDbScene(sceneIds, sceneDb, sceneService)
                emit(Result.Success(true))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    private suspend fun deleteBatchSceneData(relationId: Long, sceneIds: List<String>) = suspendCoroutine<Boolean> { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().deleteBatchSceneData(relationId, sceneIds, callback)
    }

    /**
     * Removes the cached row only; the remote service is not called.
     */
    override suspend fun deleteDbScene(sceneId: String) {
        DBUtil.deleteDbScene(sceneId, sceneDb, sceneService)
    }

    /**
     * After the remote call accepts the order, each cached scene's index is set to its position in
     * sceneIds. For example, ["b","a"] gives b index 0 and a index 1. Ids with no cached row are
     * skipped. The remote result is returned either way.
     */
    override suspend fun sortSceneList(relationId: Long, sceneIds: List<String>): Boolean {
        val result = sortSceneListData(relationId, sceneIds)
        if (result) {
            val sceneEntities = mutableListOf<SceneEntity>()
            sceneIds.forEachIndexed { i, sceneId ->
                sceneDb.sceneFtsDao().searchScene(sceneId)?.let {
                    it.index = i
                    sceneEntities.add(it)
                }
            }
            // Unlike refreshSimpleSceneAll, insertAll is called here even when no ids matched a
            // cached row.
            sceneDb.sceneFtsDao().insertAll(sceneEntities)
        }
        return result
    }

    private suspend fun sortSceneListData(relationId: Long, sceneIds: List<String>) = suspendCoroutine<Boolean> { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().sortSceneList(relationId, sceneIds, callback)
    }

    /**
     * enable is read as the scene's current state, and the call flips it. For example, enable =
     * true calls disableAutomation and then stores false in the database. The database is written
     * only when the remote call returns true.
     */
    override suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean {
        return if (if (enable) disableAutomation(sceneId) else enableAutomation(sceneId)) {
            DBUtil.modifyDbScene(sceneId, enable.not(), sceneDb, sceneService)
            true
        } else {
            false
        }
    }

    private suspend fun enableAutomation(sceneId: String) = suspendCoroutine<Boolean> { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().enableAutomation(sceneId, callback)
    }

    private suspend fun disableAutomation(sceneId: String) = suspendCoroutine<Boolean> { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().disableAutomation(sceneId, callback)
    }

    /**
     * Unlike the other wrappers, a service error comes back as Result.Error and is not thrown, and
     * the database is not updated here.
     */
    override suspend fun enableAutomationWithTime(sceneId: String, time: Int): Result<Boolean> = suspendCoroutine { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(Result.Success(result == true))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resume(Result.Error(Exception(errorMessage)))
            }
        }
        sceneService.baseService().enableAutomationWithTime(sceneId, time, callback)
    }

    /**
     * Writes enable exactly as given and does not flip it as switchAutomation does; the remote
     * service is not called.
     */
    override suspend fun switchDbAutomation(sceneId: String, enable: Boolean) {
        DBUtil.modifyDbScene(sceneId, enable, sceneDb, sceneService)
    }

    /**
     * A null CountLimit from the service is passed through as null; errors are thrown.
     */
    override suspend fun getCountLimit(relationId: Long) = suspendCoroutine<CountLimit?> { coroutine ->
        val callback = object : IResultCallback<CountLimit> {
            override fun onSuccess(result: CountLimit?) {
                coroutine.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().getCountLimit(relationId, callback)
    }

    /**
     * Reads only the cache by sceneId.
     */
    override suspend fun getSimpleScene(relationId: Long, sceneId: String) = DBUtil.getDbScene(sceneId, sceneDb)

    /**
     * A null list from the database becomes an empty list.
     */
    override suspend fun getSceneAll(relationId: Long) = DBUtil.getAllScenesInDb(relationId.toString(), sceneDb)?.map { it.mapToNormalScene() }.orEmpty()

    /**
     * The cached row is returned directly only when isForce is false and isFullData() is true.
     * Otherwise the remote detail is fetched, patched, saved, and then read back from the
     * database. Any failure along that path is swallowed, so the caller gets whatever row is
     * cached, possibly partial or null.
     */
    override suspend fun getSceneDetail(relationId: Long, sceneId: String, isForce: Boolean) =
        if (isForce.not() && DBUtil.getDbScene(sceneId, sceneDb)?.isFullData() == true) {
            DBUtil.getDbScene(sceneId, sceneDb)
        } else {
            try {
                getSceneDetailData(relationId, sceneId)?.also { normalScene ->
                    if (normalScene.conditions.isNullOrEmpty()) {
                        // An empty or null condition list is replaced by one SceneCondition with
                        // entityType 99, the same shape saveEditScene writes.
                        val scfmatchType = SceneCondition()
                        scfmatchType.entityType = 99
                        normalScene.conditions = listOf(scfmatchType)
                    }
                    normalScene.actions?.forEach {
                        // For actions whose actionExecutor is in sceneTypeArray, entityId is
                        // looked up as a scene id in the cache. The name found there is used,
                        // falling back to this scene's own name when no row or name is found.
                        if (it.actionExecutor in sceneTypeArray) {
                            it.entityName = getSimpleScene(relationId, it.entityId.orEmpty())?.name ?: normalScene.name
                        }
                    }
                    // The scene is saved before the read at the end, so the value returned is the
                    // stored row and not the raw remote object.
                    DBUtil.saveDetailScene(relationId, normalScene, sceneDb, sceneService)
                }
            } catch (e: Exception) {
                // fall back to the cached scene below
            }
            DBUtil.getDbScene(sceneId, sceneDb)
        }

    private suspend fun getSceneDetailData(relationId: Long, sceneId: String) = suspendCoroutine<NormalScene?> { coroutine ->
        val callback = object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) {
                coroutine.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().getSceneDetail(relationId, sceneId, callback)
    }

    /**
     * Sends the "remove" action for a recommended scene; the local database and tab channel are
     * not touched.
     */
    override suspend fun handleDislikeRecommendSceneData(relationId: Long, sceneId: String, sceneData: NormalScene?): Boolean = suspendCoroutine { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.recommendService().handleRecommend(relationId, sceneId, "remove", sceneData, callback)
    }

    /**
     * A manual scene has its conditions cleared and isEnabled set before upload. The tab type is
     * derived afterwards, so a manual scene or a null sceneData always yields SCENE_TYPE_MANUAL.
     * Only a non-empty condition list gives SCENE_TYPE_AUTOMATION.
     */
    override suspend fun saveRecommendScene(relationId: Long, sceneId: String, sceneData: NormalScene?): Boolean {
        if (sceneData != null && sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            sceneData.conditions = null
            sceneData.isEnabled = true
        }
        return if (saveRecommendSceneData(relationId, sceneId, sceneData)) {
            val sceneType = sceneData?.conditions?.takeIf { it.isNotEmpty() }?.let { SceneType.SCENE_TYPE_AUTOMATION } ?: SceneType.SCENE_TYPE_MANUAL
            // The flag is true here, while saveEditScene sends false.
            _sceneTab.trySend(Pair(sceneType, true))
            true
        } else false
    }

    /**
     * Sends the "save" action to the same handleRecommend call that the dislike path uses with
     * "remove".
     */
    private suspend fun saveRecommendSceneData(relationId: Long, sceneId: String, sceneData: NormalScene?) = suspendCoroutine<Boolean> { coroutine ->
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                coroutine.resume(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.recommendService().handleRecommend(relationId, sceneId, "save", sceneData, callback)
    }

    /**
     * A null list from the service becomes an empty list; errors are thrown.
     */
    override suspend fun getSceneALlMemberCache(relationId: Long) = suspendCoroutine<List<NormalScene>> { coroutine ->
        val callback = object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) {
                coroutine.resume(result.orEmpty())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().getSceneALlMemberCache(relationId, callback)
    }

    /**
     * Errors are wrapped in Result.Error instead of thrown, which lets refreshSimpleSceneAll and
     * the remote device filter check the result without try/catch.
     */
    override suspend fun getRemoteSimpleSceneAll(relationId: Long) = suspendCoroutine<Result<List<NormalScene>>> { coroutine ->
        val callback = object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) {
                coroutine.resume(Result.Success(result.orEmpty()))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resume(Result.Error(Exception(errorMessage)))
            }
        }
        sceneService.baseService().getSimpleSceneAll(relationId, callback)
    }

    /**
     * A scene matches if any condition's entityId equals deviceId, or any action targets it
     * directly or through a group, as decided by extService. When data is null the result is an
     * empty list.
     */
    override suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long, deviceId: String): List<NormalScene> {
        return getRemoteSimpleSceneAll(relationId).data?.filter { normalScene ->
            normalScene.conditions.orEmpty().any { it.entityId == deviceId }
                    || normalScene.actions.orEmpty().any { it.entityId == deviceId || sceneService.extService().groupHasDevice(it, deviceId) }
        } ?: emptyList()
    }

    /**
     * Same match as the remote variant, but over the cached scenes from getSceneAll.
     */
    override suspend fun getSimpleSceneAllByDevice(relationId: Long, deviceId: String): List<NormalScene> {
        return getSceneAll(relationId).filter { normalScene ->
            normalScene.conditions.orEmpty().any { it.entityId == deviceId }
                    || normalScene.actions.orEmpty().any { it.entityId == deviceId || sceneService.extService().groupHasDevice(it, deviceId) }
        }
    }

    /**
     * matchType 0 becomes 1, and any other value is kept. For example, 0 → 1 and 2 → 2. A null or
     * blank id creates a new scene, and any other id modifies the existing one. A non-null result
     * is normalized, announced on the tab channel, and stored.
     */
    override suspend fun saveEditScene(relationId: Long, sceneData: NormalScene): NormalScene? {
        try {
            if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                sceneData.conditions = null
                sceneData.isEnabled = true
            }
            sceneData.matchType = sceneData.matchType.takeIf { it != 0 } ?: 1
            val normalScene = if (sceneData.id.isNullOrBlank()) saveScene(relationId, sceneData)
            else modifyScene(sceneData.id.orEmpty(), sceneData)
            normalScene?.let {
                if (it.conditions.isNullOrEmpty()) {
                    val condition = SceneCondition()
                    condition.entityType = 99
                    it.conditions = listOf(condition)
                }
                _sceneTab.trySend(Pair(it.sceneType(), false))
                DBUtil.saveDetailScene(relationId, it, sceneDb, sceneService)
            }
            return normalScene
        } catch (e: Exception) {
            // When the exception text contains "file is not a database", the scene database file
            // is deleted and null is returned. Every other exception is rethrown to the caller.
            e.toString().run {
                // a database file that can no longer be opened is deleted
                if (this.isEmpty().not() && this.contains("file is not a database")) {
                    // SQLiteDatabase.deleteDatabase also removes the journal, shm and wal files
                    // next to the database file.
                    SQLiteDatabase.deleteDatabase(context.getDatabasePath(sceneDb.openHelper.databaseName))
                } else throw e
            }
        }
        return null
    }

    /**
     * Creates a scene under relationId; a null result from the service is returned as null.
     */
    private suspend fun saveScene(relationId: Long, sceneData: NormalScene) = suspendCoroutine<NormalScene?> { coroutine ->
        val callback = object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) {
                coroutine.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().saveScene(relationId, sceneData, callback)
    }

    /**
     * Applies the manual-scene normalization again inside the request, so the body sent to
     * modifyScene has no conditions and is enabled for manual scenes.
     */
    private suspend fun modifyScene(sceneId: String, sceneData: NormalScene): NormalScene? = suspendCoroutine { coroutine ->
        if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            sceneData.conditions = null
            sceneData.isEnabled = true
        }
        val callback = object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) {
                coroutine.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                coroutine.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.baseService().modifyScene(sceneId, sceneData, callback)
    }

}
