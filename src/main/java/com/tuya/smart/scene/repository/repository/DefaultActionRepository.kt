/*
 * Turns the callback-based action service reached through sceneService.actionService() into
 * suspend functions for ActionRepository. Each method suspends the calling coroutine, issues one
 * service request with an anonymous IResultCallback, and resumes with the delivered value or
 * throws an Exception built from the error message. No state is kept between calls, so they can
 * run in any order.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo
import com.tuya.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * One shared instance is enough because the class holds nothing but the injected service.
 */
@Singleton
class DefaultActionRepository @Inject constructor(
    private val sceneService: ISceneService
) : ActionRepository {
    override suspend fun getAddServiceAll(): List<ServiceInfo> =
        suspendCoroutine { continuation ->
            sceneService.actionService().getAddServiceAll(object : IResultCallback<List<ServiceInfo>> {
                // suspendCoroutine permits a single resume, so the service must invoke exactly one
                // of these callbacks once.
                override fun onSuccess(result: List<ServiceInfo>?) {
                    // A null list becomes emptyList(), so this method never returns null, unlike
                    // the others.
                    continuation.resume(result ?: emptyList())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Only errorMessage reaches the caller and errorCode is dropped; a null
                    // message yields an Exception whose message is null.
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }

    /**
     * Returns null when the service reports success without data.
     */
    override suspend fun getMobileInfo(sceneId: String): VoiceServiceInfo? =
        suspendCoroutine { continuation ->
            sceneService.actionService().getMobileInfo(sceneId, object : IResultCallback<VoiceServiceInfo> {
                override fun onSuccess(result: VoiceServiceInfo?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }

    /**
     * Takes no scene id; a null success result is passed on as null.
     */
    override suspend fun getMobileLeftTimes(): ServiceLeftTime? =
        suspendCoroutine { continuation ->
            sceneService.actionService().getMobileLeftTimes(object : IResultCallback<ServiceLeftTime> {
                override fun onSuccess(result: ServiceLeftTime?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }

    /**
     * Mirrors getMobileInfo, forwarding sceneId to the SMS lookup.
     */
    override suspend fun getSMSInfo(sceneId: String): SMSServiceInfo? =
        suspendCoroutine { continuation ->
            sceneService.actionService().getSMSInfo(sceneId, object : IResultCallback<SMSServiceInfo> {
                override fun onSuccess(result: SMSServiceInfo?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }

    /**
     * Mirrors getMobileLeftTimes for the SMS counter.
     */
    override suspend fun getSMSLeftTimes(): ServiceLeftTime? =
        suspendCoroutine { continuation ->
            sceneService.actionService().getSMSLeftTimes(object : IResultCallback<ServiceLeftTime> {
                override fun onSuccess(result: ServiceLeftTime?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
}
