/*
 * Turns each callback-based call on sceneService.deviceService() into a suspend function. Each
 * method suspends, starts the service call with an anonymous IResultCallback, and resumes the
 * caller with the result. A failure is thrown as an Exception that carries only the error message.
 * A null list on success becomes an empty list. Only getActionDeviceIdAll writes shared state: it
 * copies the returned exts into infraredExt, so that field holds whatever the most recent
 * successful call returned.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.FaceDeviceMember
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * With the javax.inject Singleton scope, one instance is shared within its injection graph, so
 * every caller of that graph reads and writes the same infraredExt.
 */
@Singleton
class DefaultDeviceRepository @Inject constructor(
    private val sceneService: ISceneService
) : DeviceRepository {

    /**
     * Stays null until getActionDeviceIdAll succeeds. Each success overwrites it, with null too
     * when the result or its exts is null. A failed call leaves it unchanged.
     */
    override var infraredExt: Map<String, Map<String, String>>? = null

    override suspend fun getActionDeviceDpAll(deviceId: String): List<ActionDeviceDataPointList> {
        // suspendCoroutine cannot be cancelled, so the caller stays suspended until onError or
        // onSuccess runs, even if its coroutine is cancelled meanwhile.
        return suspendCoroutine { continuation ->
            sceneService.deviceService().getActionDeviceDpAll(deviceId, object : IResultCallback<List<ActionDeviceDataPointList>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // errorCode is dropped here and in every other onError, so callers can tell
                    // failures apart only by the message text, which may itself be null.
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<ActionDeviceDataPointList>?) {
                    // Mapping null to emptyList() means a successful call never hands null to the
                    // caller. This holds for every list-returning method here.
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }

    /**
     * Unlike the list methods, this one passes a null success result through, so callers must
     * handle null.
     */
    override suspend fun getActionDeviceIdAll(relationId: Long): ActionDeviceGroupId? {
        return suspendCoroutine { continuation ->
            val callback = object : IResultCallback<ActionDeviceGroupId> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: ActionDeviceGroupId?) {
                    // The field is written before resume, so code that runs after this call
                    // returns already sees the new exts. For example, a result whose exts is a map
                    // keyed "k" leaves infraredExt equal to that same map.
                    infraredExt = result?.exts
                    continuation.resume(result)
                }
            }
            sceneService.deviceService().getActionDeviceIdAll(relationId, callback)
        }
    }

    /**
     * Works the same as getActionDeviceDpAll but takes a group device id and calls the group
     * variant of the service.
     */
    override suspend fun getActionGroupDeviceDpAll(groupDeviceId: String): List<ActionDeviceDataPointList> {
        return suspendCoroutine { continuation ->
            sceneService.deviceService().getActionGroupDeviceDpAll(groupDeviceId, object : IResultCallback<List<ActionDeviceDataPointList>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<ActionDeviceDataPointList>?) {
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }

    override suspend fun getConditionDeviceDpAll(deviceId: String): List<ConditionItemDetail> {
        return suspendCoroutine { continuation ->
            sceneService.deviceService().getConditionDeviceDpAll(deviceId, object : IResultCallback<List<ConditionItemDetail>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<ConditionItemDetail>?) {
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }

    override suspend fun getConditionDeviceIdAll(relationId: Long): List<String> {
        return suspendCoroutine { continuation ->
            sceneService.deviceService().getConditionDeviceIdAll(relationId, object : IResultCallback<List<String>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<String>?) {
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }

    override suspend fun getFaceDeviceIdAll(relationId: Long): List<String> {
        // suspendCancellableCoroutine lets the caller be cancelled while waiting. The caller then
        // gets a CancellationException, and a callback that arrives later does not resume it a
        // second time.
        return suspendCancellableCoroutine { continuation ->
            sceneService.deviceService().getFaceDeviceIdAll(relationId, object : IResultCallback<List<String>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<String>?) {
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }

    /**
     * Success comes back wrapped in Result.Success, but failure is still thrown, not returned as a
     * Result. Callers therefore need both a try/catch and a check of the Result type.
     */
    override suspend fun getFaceMemberAll(relationId: Long): Result<List<FaceDeviceMember>> {
        return suspendCoroutine { continuation ->
            sceneService.deviceService().getFaceMemberAll(relationId, object : IResultCallback<List<FaceDeviceMember>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<FaceDeviceMember>?) {
                    continuation.resume(Result.Success(result ?: emptyList()))
                }
            })
        }
    }

    override suspend fun getLockDeviceIdAll(relationId: Long): List<String> {
        // This is cancellable like getFaceDeviceIdAll, so a cancelled caller stops waiting and the
        // callback's later resume has no effect on it.
        return suspendCancellableCoroutine { continuation ->
            sceneService.deviceService().getLockDeviceIdAll(relationId, object : IResultCallback<List<String>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<String>?) {
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }

    /**
     * The whole meshIds list goes to the service in one request, and the answer comes back as one
     * combined list, empty when the service returns null.
     */
    override suspend fun getStandardInfo(meshIds: List<String>): List<StandardSceneInfo> {
        return suspendCoroutine { continuation ->
            sceneService.deviceService().getStandardInfo(meshIds, object : IResultCallback<List<StandardSceneInfo>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: List<StandardSceneInfo>?) {
                    continuation.resume(result ?: emptyList())
                }
            })
        }
    }
}
