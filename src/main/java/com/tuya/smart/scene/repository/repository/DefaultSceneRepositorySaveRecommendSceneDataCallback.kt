/*
 * Bridges the save-recommend-scene callback to a coroutine: true on success, or an exception built
 * from the error message on failure.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DefaultSceneRepositorySaveRecommendSceneDataCallback(private val continuation: Continuation<Boolean?>) :
    IResultCallback<Boolean?> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean?) {
        // Any reported value, null included, is replaced by true.
        continuation.resume(true)
    }
}
