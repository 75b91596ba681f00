/*
 * Resumes a coroutine with the scene detail from the callback, or with an exception on error.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryGetSceneDetailDataCallback(private val continuation: Continuation<NormalScene?>) :
    IResultCallback<NormalScene> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: NormalScene?) {
        // A non-null scene has isFullData set to true on that same object before it is handed on,
        // while null passes through unchanged.
        continuation.resume(result?.apply {
            isFullData = true
        })
    }
}
