/*
 * Resumes a coroutine waiting on a scene modification with the NormalScene the callback returns,
 * or with an exception carrying the error message.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultSceneRepositoryModifySceneCallback(private val continuation: Continuation<NormalScene?>) :
    IResultCallback<NormalScene> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: NormalScene?) {
        // The scene is passed on as received, null included.
        continuation.resume(result)
    }
}
