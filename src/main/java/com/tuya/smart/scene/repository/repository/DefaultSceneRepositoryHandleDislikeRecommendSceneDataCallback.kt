/*
 * Bridges the dislike-recommend-scene callback to a coroutine: success resumes it with true, and
 * an error resumes it with an exception built from the message.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DefaultSceneRepositoryHandleDislikeRecommendSceneDataCallback(private val continuation: Continuation<Boolean?>) :
    IResultCallback<Boolean?> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean?) {
        // The reported value is ignored, so null or false also yields true.
        continuation.resume(true)
    }
}
