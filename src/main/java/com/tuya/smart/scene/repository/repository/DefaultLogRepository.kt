/*
 * Turns callback-based calls on the scene log service into suspend functions, using one
 * continuation per request that the success or error callback resumes. Paged device and execution
 * log lists come straight from the service. Execution log details for a relation and event are
 * fetched remotely, written to the scene database, and read back from it. A single action's detail
 * is read only from the database.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.scene.model.log.LogDetail
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.LogRepository
import com.tuya.smart.scene.repository.db.SceneDataBase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultLogRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val logDb: SceneDataBase,
) : LogRepository {

    /**
     * Uses the non-cancellable suspendCoroutine, so cancelling the caller does not stop this
     * request, unlike the paged calls below.
     */
    private suspend fun getRemoteExecuteLogDetailList(
        relationId: Long,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long,
    ): List<ExecuteLogDetail> {
        return suspendCoroutine { continuation ->
            sceneService.logService()
                .getExecuteLogDetail(
                    relationId,
                    eventId,
                    startTime,
                    endTime,
                    returnType,
                    object : IResultCallback<List<ExecuteLogDetail>> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            // The error code is dropped; only the message reaches the caller, and
                            // it may be null.
                            continuation.resumeWithException(Exception(errorMessage))
                        }

                        override fun onSuccess(result: List<ExecuteLogDetail>?) {
                            // A null success result becomes an empty list rather than a failure.
                            continuation.resume(result?: emptyList())
                        }

                    }
                )
        }
    }

    override suspend fun getDeviceLogAll(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
    ): Result<ExecuteLogList> {
        // Success is wrapped in Result.Success, but every failure path throws instead of returning
        // a failed Result, so callers must catch exceptions.
        return suspendCancellableCoroutine { cont ->
            sceneService.logService()
                .getDeviceLogAll(
                    relationId,
                    deviceId,
                    startTime,
                    endTime,
                    size,
                    lastId,
                    lastRecordTime,
                    object : IResultCallback<ExecuteLogList> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            cont.resumeWithException(Exception(errorMessage))
                        }

                        override fun onSuccess(result: ExecuteLogList?) {
                            if (result != null) {
                                cont.resume(Result.Success(result))
                            } else {
                                // A null page is treated as an error, so an empty page has to come
                                // back as a non-null list object.
                                cont.resumeWithException(Exception("Not Result"))
                            }
                        }
                    }
                )
            // On cancellation, onDestroy is called on whatever logService() returns at that
            // moment.
            cont.invokeOnCancellation {
                sceneService.logService().onDestroy()
            }
        }
    }


    /**
     * Follows the same flow as getDeviceLogAll, including the null check and cancellation hook,
     * but returns the list without a Result wrapper.
     */
    override suspend fun getExecuteLogAll(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
    ): ExecuteLogList {
        return suspendCancellableCoroutine { cont ->
            sceneService.logService()
                .getExecuteLogAll(
                    relationId,
                    startTime,
                    endTime,
                    size,
                    lastId,
                    lastRecordTime,
                    object : IResultCallback<ExecuteLogList> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            cont.resumeWithException(Exception(errorMessage))
                        }

                        override fun onSuccess(result: ExecuteLogList?) {
                            if (result != null) {
                                cont.resume(result)
                            } else {
                                cont.resumeWithException(Exception("Not Result"))
                            }
                        }
                    }
                )
            cont.invokeOnCancellation {
                sceneService.logService().onDestroy()
            }
        }
    }

    override suspend fun getExecuteLogDetail(actionId: String): List<LogDetail> {
        // No remote fetch happens here, and within this class only getExecuteLogDetailList writes
        // to this table. An unknown id or a null detail yields an empty list.
        return logDb.logFstDao().searchLogById(actionId)?.detail ?: emptyList()
    }

    override suspend fun getExecuteLogDetailList(
        relationId: Long,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long,
    ): List<ExecuteLogDetail> {

        // The remote call runs first, so if it throws, the old cached entries stay in place.
        val remote =
            getRemoteExecuteLogDetailList(relationId, eventId, startTime, endTime, returnType)
        // Replace the cached entries for this event with the fetched ones, then read them back
        logDb.logFstDao().deleteById(relationId,eventId)
        // Each entry is mapped with the same relationId and eventId that the following search
        // uses, which is how the search finds the inserted rows.
        remote.forEach { logDb.logFstDao().insert(it.mapToEntity(relationId, eventId)) }
        // The returned items are rebuilt from stored rows, so their order and content follow the
        // DAO query, not the remote response.
        return logDb.logFstDao().searchAllById(relationId, eventId)?.map { it.mapToLog() }
            ?: emptyList()

    }
}
